// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer written and then read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(64);
    private int readIndex;

    public FriendlyByteBuf writeLong(long value) {
        if (bytes.remaining() < Long.BYTES) bytes = ByteBuffer.allocate(bytes.capacity() * 2).put(bytes.flip());
        bytes.putLong(value);
        return this;
    }

    public long readLong() {
        if (bytes.position() - readIndex < Long.BYTES) throw new IndexOutOfBoundsException("No long left to read");
        long value = bytes.getLong(readIndex);
        readIndex += Long.BYTES;
        return value;
    }
}
