// Stand-in for Minecraft's StructureTemplatePool: only how its elements are projected.
package net.minecraft.world.level.levelgen.structure.pools;

public final class StructureTemplatePool {
    private StructureTemplatePool() {}

    public enum Projection { TERRAIN_MATCHING, RIGID }
}
