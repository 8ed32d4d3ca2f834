// Stand-in for Minecraft's ItemDisplayContext: how a held item is posed.
package net.minecraft.world.item;

public enum ItemDisplayContext { THIRD_PERSON_RIGHT_HAND }
