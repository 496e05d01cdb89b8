// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry() {}

    /** Payloads the client sends to the server. */
    public static PayloadTypeRegistry playC2S() { return C2S; }

    /** Payloads the server sends to the client. */
    public static PayloadTypeRegistry playS2C() { return S2C; }

    /** Registering an id again replaces its codec. */
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        codecs.put(type.id(), codec);
    }

    /** The codec registered for id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super class_9129, T> codec(class_2960 id) {
        return (class_9139<? super class_9129, T>) codecs.get(id);
    }

    /** Writes payload into a new buffer with the codec registered for its id. */
    public class_9129 encode(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<? super class_9129, class_8710> codec = codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " has no registered codec");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf;
    }
}
