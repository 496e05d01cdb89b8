// Stand-in for NeoForge's NetworkRegistry: the payload types registered for each direction, with
// their codecs and handlers; encodes what is sent and decodes what arrives over the stand-in host.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import standin.Host;

public final class NetworkRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkRegistry.class);

    private record Entry<T extends class_8710>(class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<class_2960, Entry<?>> TO_SERVER = new ConcurrentHashMap<>();
    private static final Map<class_2960, Entry<?>> TO_CLIENT = new ConcurrentHashMap<>();

    private NetworkRegistry() {}

    static <T extends class_8710> void register(boolean toServer, class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        if ((toServer ? TO_SERVER : TO_CLIENT).putIfAbsent(type.id(), new Entry<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    /** The payload ids this side handles: serverbound ones on the server, clientbound ones on the client. */
    public static Set<class_2960> accepted(boolean serverSide) {
        return Set.copyOf((serverSide ? TO_SERVER : TO_CLIENT).keySet());
    }

    /**
     * Encodes the payload with the codec registered for its direction and sends it to the server
     * (toServer) or to the player. A type not registered here, or one the other side does not
     * handle, throws IllegalStateException.
     */
    public static void send(boolean toServer, class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        Entry<?> entry = (toServer ? TO_SERVER : TO_CLIENT).get(id);
        boolean otherSideHandles = toServer ? Host.canSendToServer(id) : Host.canSendToPlayer(player, id);
        if (entry == null || !otherSideHandles) {
            throw new IllegalStateException("Payload " + id + " may not be sent to the " + (toServer ? "server" : "client")
                    + (entry == null ? ": it is not registered" : ": the other side does not handle it"));
        }
        class_9129 buf = new class_9129();
        encode(entry, buf, payload);
        if (toServer) {
            Host.sendToServer(id, buf);
        } else {
            Host.sendToPlayer(player, id, buf);
        }
    }

    /**
     * A payload arrived: decodes it with the codec registered for id and calls its handler on the
     * thread it arrived on (its work goes to the side's main thread through enqueueWork). player is
     * the sender on the server side, null on the client side. A failure is logged.
     */
    public static void receive(boolean serverSide, class_3222 player, class_2960 id, class_9129 data) {
        Entry<?> entry = (serverSide ? TO_SERVER : TO_CLIENT).get(id);
        if (entry == null) {
            LOGGER.warn("Dropped payload {}: no handler is registered for it", id);
            return;
        }
        try {
            handle(entry, data, new Context(serverSide, player));
        } catch (RuntimeException e) {
            LOGGER.error("Payload {} failed on the {} side", id, serverSide ? "server" : "client", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void encode(Entry<T> entry, class_9129 buf, class_8710 payload) {
        entry.codec().encode(buf, (T) payload);
    }

    private static <T extends class_8710> void handle(Entry<T> entry, class_9129 data, IPayloadContext context) {
        entry.handler().handle(entry.codec().decode(data), context);
    }

    private record Context(boolean serverSide, class_3222 sender) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            Executor executor = serverSide ? sender.method_5682() : class_310.method_1551();
            return CompletableFuture.runAsync(work, executor).exceptionally(e -> {
                LOGGER.error("Work queued by a payload handler failed", e);
                return null;
            });
        }

        @Override
        public void reply(class_8710 payload) { send(!serverSide, sender, payload); }

        @Override
        public Object player() { return serverSide ? sender : class_310.method_1551().field_1724; }
    }
}
