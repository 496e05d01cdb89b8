// Part of the stand-in host: the Fabric launcher. Runs the entrypoints listed in the fabric.mod.json
// files on the classpath, fires the Fabric client events and routes payloads to Fabric receivers.
package standin.fabric;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import standin.Host;
import standin.Loader;

public final class FabricLauncher implements Loader {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricLauncher.class);
    /** Entrypoint keys already run in this JVM: each runs once, however often a launcher starts. */
    private static final Set<String> RUN = new HashSet<>();

    public static void main(String[] args) throws IOException {
        Host.main(new FabricLauncher(), args);
    }

    @Override
    public void startClient() {
        run("main");
        run("client");
    }

    @Override
    public void startServer() {
        run("main");
        run("server");
    }

    private static void run(String key) {
        synchronized (RUN) {
            if (!RUN.add(key)) return;
        }
        FabricLoader loader = FabricLoader.getInstance();
        switch (key) {
            case "main" -> loader.getEntrypoints(key, ModInitializer.class).forEach(ModInitializer::onInitialize);
            case "client" -> loader.getEntrypoints(key, ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            case "server" -> loader.getEntrypoints(key, DedicatedServerModInitializer.class).forEach(DedicatedServerModInitializer::onInitializeServer);
            default -> throw new IllegalArgumentException(key);
        }
    }

    @Override
    public void clientTick() {
        // Only END_CLIENT_TICK is fired; listeners on START_CLIENT_TICK are never called here,
        // unlike Fabric, which fires both events every client tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }

    @Override
    public void disconnect() {
        // A new, unconnected class_634 is handed to disconnect listeners each time, unlike Fabric,
        // which passes the handler of the connection being closed.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), class_310.method_1551());
    }

    @Override
    public Set<class_2960> accepted(boolean serverSide) {
        return serverSide ? ServerPlayNetworking.getGlobalReceivers() : ClientPlayNetworking.getGlobalReceivers();
    }

    @Override
    public void receive(boolean serverSide, class_3222 player, class_2960 id, class_9129 data) {
        try {
            if (serverSide) {
                ServerPlayNetworking.PlayPayloadHandler<class_8710> handler = ServerPlayNetworking.receiver(id);
                class_8710 payload = decode(PayloadTypeRegistry.playC2S(), handler, id, data);
                if (payload != null) handler.receive(payload, () -> player);
            } else {
                ClientPlayNetworking.PlayPayloadHandler<class_8710> handler = ClientPlayNetworking.receiver(id);
                class_8710 payload = decode(PayloadTypeRegistry.playS2C(), handler, id, data);
                if (payload != null) handler.receive(payload, class_310::method_1551);
            }
        } catch (RuntimeException e) {
            LOGGER.error("Payload {} failed on the {} side", id, serverSide ? "server" : "client", e);
        }
    }

    /** The payload the codec registered for id reads from data; null (logged) when id is unknown. */
    private static class_8710 decode(PayloadTypeRegistry registry, Object handler, class_2960 id, class_9129 data) {
        class_9139<? super class_9129, class_8710> codec = registry.codec(id);
        if (codec == null || handler == null) {
            LOGGER.warn("Dropped payload {}: no {} registered for it", id, codec == null ? "codec" : "receiver");
            return null;
        }
        return codec.decode(data);
    }
}
