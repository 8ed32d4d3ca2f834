// Stand-in for Minecraft's numeric, string and array NBT tags, held as one immutable value tag.
package net.minecraft.nbt;

record ValueTag(byte id, Object value) implements Tag {
    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return this;
    }

    boolean numeric() {
        return id >= TAG_BYTE && id <= TAG_DOUBLE;
    }
}
