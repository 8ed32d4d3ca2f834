// Stand-in for Minecraft's level StructureManager: handed to structure pieces, which here never query it.
package net.minecraft.world.level;

public class StructureManager {
}
