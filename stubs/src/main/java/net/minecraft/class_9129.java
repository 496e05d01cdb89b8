// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): the buffer payloads
// are written to and read from.
package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_9129 extends UnpooledHeapByteBuf {
    public class_9129() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** A buffer holding bytes that arrived, ready to be read. */
    public static class_9129 of(byte[] bytes) {
        class_9129 buf = new class_9129();
        buf.writeBytes(bytes);
        return buf;
    }

    /** The readable bytes, as they would go on the wire. */
    public byte[] bytes() {
        byte[] out = new byte[readableBytes()];
        getBytes(readerIndex(), out);
        return out;
    }
}
