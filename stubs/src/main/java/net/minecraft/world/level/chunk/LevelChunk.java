// Stand-in for Minecraft's LevelChunk: every chunk is always loaded in the stand-in, so a chunk is just its position.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public record LevelChunk(ChunkPos getPos) {
}
