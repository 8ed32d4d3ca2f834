// Stand-in for Minecraft's LiquidSettings: whether placed blocks take on water (the stand-in has none).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public enum LiquidSettings { IGNORE_WATERLOGGING, APPLY_WATERLOGGING }
