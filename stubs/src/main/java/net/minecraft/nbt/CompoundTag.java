// Stand-in for Minecraft's CompoundTag: typed keys; missing or mistyped keys give defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; Minecraft's CompoundTag stores them in a HashMap with no set
     * order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void remove(String key) { tags.remove(key); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof ValueTag v && v.numeric());
    }

    private void value(String key, int id, Object value) { tags.put(key, new ValueTag((byte) id, value)); }
    public void putByte(String key, byte v) { value(key, TAG_BYTE, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putInt(String key, int v) { value(key, TAG_INT, v); }
    public void putLong(String key, long v) { value(key, TAG_LONG, v); }
    public void putFloat(String key, float v) { value(key, TAG_FLOAT, v); }
    public void putDouble(String key, double v) { value(key, TAG_DOUBLE, v); }
    public void putString(String key, String v) { value(key, TAG_STRING, v); }
    /**
     * The array is copied here and again in getIntArray; Minecraft's int array tag keeps and hands
     * back the caller's array itself.
     */
    public void putIntArray(String key, int[] v) { value(key, TAG_INT_ARRAY, v.clone()); }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v && v.numeric() ? (Number) v.value() : 0;
    }

    public byte getByte(String key) { return number(key).byteValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String getString(String key) { return contains(key, TAG_STRING) ? (String) ((ValueTag) tags.get(key)).value() : ""; }
    public int[] getIntArray(String key) { return contains(key, TAG_INT_ARRAY) ? ((int[]) ((ValueTag) tags.get(key)).value()).clone() : new int[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    public boolean hasUUID(String key) {
        return contains(key, TAG_INT_ARRAY) && getIntArray(key).length == 4;
    }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java's map form, not the SNBT text that Minecraft's CompoundTag prints.
        return tags.toString();
    }
}
