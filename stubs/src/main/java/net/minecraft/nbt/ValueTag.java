// Stand-in for Minecraft's numeric, string and array NBT tags, held as one immutable value tag.
package net.minecraft.nbt;

import java.util.Objects;

record ValueTag(byte id, Object value) implements Tag {
    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return this;
    }

    /** Arrays compare by their contents, as tags do. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag v && v.id == id && Objects.deepEquals(v.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value instanceof int[] a ? java.util.Arrays.hashCode(a) : value);
    }

    boolean numeric() {
        return id >= TAG_BYTE && id <= TAG_DOUBLE;
    }
}
