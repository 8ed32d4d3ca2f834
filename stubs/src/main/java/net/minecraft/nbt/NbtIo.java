// Stand-in for Minecraft's NbtIo: reads gzip-compressed binary NBT, as structure files store it.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {}

    /**
     * No NbtAccounter is used, so size and nesting depth are unbounded; Minecraft's reader stops
     * at a byte quota and a depth limit.
     */
    public static CompoundTag readCompressed(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
        in.readUTF();
        return (CompoundTag) read(in, Tag.TAG_COMPOUND);
    }

    private static Tag read(DataInputStream in, int id) throws IOException {
        switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag tag = new CompoundTag();
                for (byte type = in.readByte(); type != Tag.TAG_END; type = in.readByte()) tag.put(in.readUTF(), read(in, type));
                return tag;
            }
            case Tag.TAG_LIST -> {
                ListTag tag = new ListTag();
                byte type = in.readByte();
                for (int i = in.readInt(); i > 0; i--) tag.add(read(in, type));
                return tag;
            }
            default -> {
                return new ValueTag((byte) id, switch (id) {
                    case Tag.TAG_BYTE -> in.readByte();
                    case Tag.TAG_SHORT -> in.readShort();
                    case Tag.TAG_INT -> in.readInt();
                    case Tag.TAG_LONG -> in.readLong();
                    case Tag.TAG_FLOAT -> in.readFloat();
                    case Tag.TAG_DOUBLE -> in.readDouble();
                    case Tag.TAG_STRING -> in.readUTF();
                    case Tag.TAG_BYTE_ARRAY -> in.readNBytes(in.readInt());
                    case Tag.TAG_INT_ARRAY -> {
                        int[] a = new int[in.readInt()];
                        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                        yield a;
                    }
                    case Tag.TAG_LONG_ARRAY -> {
                        long[] a = new long[in.readInt()];
                        for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                        yield a;
                    }
                    default -> throw new IOException("Unknown NBT tag type " + id);
                });
            }
        }
    }
}
