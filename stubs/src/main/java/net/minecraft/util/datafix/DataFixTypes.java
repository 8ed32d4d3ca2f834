// Stand-in for Minecraft's DataFixTypes: saved data here is never upgraded, so no fix type exists.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
