// Stand-in for Minecraft's Mirror: templates are never mirrored here.
package net.minecraft.world.level.block;

public enum Mirror { NONE }
