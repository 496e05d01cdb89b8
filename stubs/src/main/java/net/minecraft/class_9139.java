// Stand-in for Minecraft's StreamCodec (intermediary class_9139): writes a value to a buffer and
// reads it back.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** Turns this codec into another, e.g. a codec of lists of this codec's values. */
    default <O> class_9139<B, O> method_56433(class_9136<B, V, O> operation) {
        return operation.apply(this);
    }

    /** A codec for a value of two fields, written in the given order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(
            class_9139<? super B, T1> codec1, Function<C, T1> getter1,
            class_9139<? super B, T2> codec2, Function<C, T2> getter2,
            BiFunction<T1, T2, C> factory) {
        return new class_9139<>() {
            @Override
            public C decode(B buf) {
                T1 v1 = codec1.decode(buf);
                T2 v2 = codec2.decode(buf);
                return factory.apply(v1, v2);
            }

            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
            }
        };
    }

    /** A codec for a value of three fields, written in the given order. */
    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> codec1, Function<C, T1> getter1,
            class_9139<? super B, T2> codec2, Function<C, T2> getter2,
            class_9139<? super B, T3> codec3, Function<C, T3> getter3,
            Function3<T1, T2, T3, C> factory) {
        return new class_9139<>() {
            @Override
            public C decode(B buf) {
                T1 v1 = codec1.decode(buf);
                T2 v2 = codec2.decode(buf);
                T3 v3 = codec3.decode(buf);
                return factory.apply(v1, v2, v3);
            }

            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
                codec3.encode(buf, getter3.apply(value));
            }
        };
    }

    interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
