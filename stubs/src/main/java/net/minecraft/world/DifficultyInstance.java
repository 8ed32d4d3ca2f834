// Stand-in for Minecraft's DifficultyInstance: handed to finalizeSpawn, which here never reads it.
package net.minecraft.world;

public class DifficultyInstance {
}
