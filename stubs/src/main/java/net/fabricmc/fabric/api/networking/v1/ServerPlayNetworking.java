// Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending to a player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

import standin.Host;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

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

    /** Encodes payload with its playS2C codec and sends it to the player's client. */
    public static void send(class_3222 player, class_8710 payload) {
        Host.sendToPlayer(player, payload.method_56479().id(), PayloadTypeRegistry.playS2C().encode(payload));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        /** The player who sent the payload. */
        class_3222 player();
    }
}
