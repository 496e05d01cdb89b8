// Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

import standin.Host;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    /** Registering an id again replaces its receiver; answers whether the id was new. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.put(type.id(), handler) == null;
    }

    public static Set<class_2960> getGlobalReceivers() { return Set.copyOf(RECEIVERS.keySet()); }

    /** The receiver registered for id, or null (used by the stand-in launcher). */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> PlayPayloadHandler<T> receiver(class_2960 id) {
        return (PlayPayloadHandler<T>) RECEIVERS.get(id);
    }

    /** True only when connected and the server registered a receiver for the type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return Host.canSendToServer(type.id());
    }

    /** Encodes payload with its playC2S codec and sends it to the server. */
    public static void send(class_8710 payload) {
        Host.sendToServer(payload.method_56479().id(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        /** The client the payload arrived at. */
        class_310 client();
    }
}
