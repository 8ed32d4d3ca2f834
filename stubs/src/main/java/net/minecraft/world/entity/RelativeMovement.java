// Stand-in for Minecraft's RelativeMovement: teleport coordinates taken as relative.
package net.minecraft.world.entity;

public enum RelativeMovement { }
