// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.copy()));
        return copy;
    }

    /**
     * Takes any tag type; Minecraft's ListTag throws on a mismatched one.
     */
    public boolean add(Tag tag) { return list.add(tag); }
    public int size() { return list.size(); }
    public boolean isEmpty() { return list.isEmpty(); }
    public int getElementType() { return list.isEmpty() ? TAG_END : list.getFirst().getId(); }
    public CompoundTag getCompound(int i) { return i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Converts any numeric tag, where Minecraft gives 0 for tags that are not int tags.
     */
    public int getInt(int i) { return i < list.size() && list.get(i) instanceof ValueTag v && v.numeric() ? ((Number) v.value()).intValue() : 0; }
    public double getDouble(int i) { return i < list.size() && list.get(i) instanceof ValueTag v && v.numeric() ? ((Number) v.value()).doubleValue() : 0.0; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
