// Stand-in for The Aether's BronzeDungeonStructure: finds its point on top of the chunk centre (the mod's mixin turns it off).
package com.aetherteam.aether.world.structure;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class BronzeDungeonStructure extends Structure {
    public static final MapCodec<BronzeDungeonStructure> CODEC = simpleCodec(BronzeDungeonStructure::new);
    private static final StructureType<BronzeDungeonStructure> TYPE = () -> CODEC;

    public BronzeDungeonStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        return onTopOfChunkCenter(context, Heightmap.Types.WORLD_SURFACE_WG, builder -> {});
    }

    @Override
    public StructureType<?> type() {
        return TYPE;
    }
}
