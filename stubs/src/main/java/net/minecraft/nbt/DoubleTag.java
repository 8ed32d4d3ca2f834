// Stand-in for Minecraft's DoubleTag: makes a double NBT value.
package net.minecraft.nbt;

public final class DoubleTag {
    private DoubleTag() {}

    public static Tag valueOf(double value) {
        return new ValueTag((byte) Tag.TAG_DOUBLE, value);
    }
}
