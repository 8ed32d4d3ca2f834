// Stand-in for Minecraft's RandomState: noise state, unused by the stand-in's block-based heights.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
