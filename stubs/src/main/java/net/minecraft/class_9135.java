// Stand-in for Minecraft's ByteBufCodecs (intermediary class_9135): VarInt-prefixed UTF-8 strings,
// lists and maps, encoded into a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public final class class_9135 {
    private class_9135() {}

    public static final class_9139<ByteBuf, Integer> VAR_INT = new class_9139<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            int shift = 0;
            byte b;
            do {
                if (shift >= 35) throw new IllegalStateException("VarInt too big");
                b = buf.readByte();
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            return value;
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte(v);
        }
    };

    /** A UTF-8 string after its byte length as a VarInt. */
    public static final class_9139<ByteBuf, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(ByteBuf buf) {
            int length = VAR_INT.decode(buf);
            // The real string codec caps strings at 32767 characters and rejects negative or
            // over-long lengths with a DecoderException; this stub has no cap, and a negative
            // length fails instead at the array allocation below.
            if (length > buf.readableBytes()) throw new IllegalStateException("String longer than the buffer");
            byte[] bytes = new byte[length];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    /** A list: its size as a VarInt, then each element. */
    public static <B extends ByteBuf, V> class_9136<B, V, List<V>> method_56363() {
        return element -> new class_9139<>() {
            @Override
            public List<V> decode(B buf) {
                int size = VAR_INT.decode(buf);
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) list.add(element.decode(buf));
                return list;
            }

            @Override
            public void encode(B buf, List<V> value) {
                VAR_INT.encode(buf, value.size());
                for (V v : value) element.encode(buf, v);
            }
        };
    }

    /** A map: its size as a VarInt, then each key and value; decoded into the factory's map. */
    public static <B extends ByteBuf, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(
            IntFunction<? extends M> factory, class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return new class_9139<>() {
            @Override
            public M decode(B buf) {
                int size = VAR_INT.decode(buf);
                M map = factory.apply(size);
                for (int i = 0; i < size; ++i) {
                    K k = keyCodec.decode(buf);
                    V v = valueCodec.decode(buf);
                    map.put(k, v);
                }
                return map;
            }

            @Override
            public void encode(B buf, M value) {
                VAR_INT.encode(buf, value.size());
                for (Map.Entry<K, V> e : value.entrySet()) {
                    keyCodec.encode(buf, e.getKey());
                    valueCodec.encode(buf, e.getValue());
                }
            }
        };
    }
}
