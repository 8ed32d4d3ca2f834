// Stand-in for Minecraft's StructurePieceType: loads a saved piece of one kind.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

@FunctionalInterface
public interface StructurePieceType {
    StructurePieceType JIGSAW = (context, tag) -> {
        throw new UnsupportedOperationException("The stand-in does not reload jigsaw pieces");
    };

    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);
}
