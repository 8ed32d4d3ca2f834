// Stand-in for Minecraft's EquipmentSlot: an equipment slot.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
