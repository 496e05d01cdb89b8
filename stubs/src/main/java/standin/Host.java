// Part of the stand-in host: starts a client (single-player with its integrated server, or
// connected to a dedicated server) or a dedicated server, for the loader that launched it.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static Loader loader;
    private static MinecraftServer integratedServer;
    private static Connection toServer;
    private static boolean singleplayer;

    private Host() {}

    public static Loader loader() { return loader; }

    /**
     * Starts the client: loads Cobblemon's species (and, in single-player, the world spawn pool),
     * runs the loader's client start, then joins the world.
     */
    public static Game startClient(Loader clientLoader, boolean singlePlayer) {
        loader = clientLoader;
        singleplayer = singlePlayer;
        CobblemonData.load(Settings.dataFile(), singlePlayer);
        class_310 client = class_310.start(Settings.windowWidth(), Settings.windowHeight());
        loader.startClient();
        join(client);
        return new Game(client);
    }

    /** Enters the world: opens the integrated server and its local connection, or connects. */
    static void join(class_310 client) {
        if (singleplayer) {
            integratedServer = new MinecraftServer();
            client.setIntegratedServer(integratedServer);
            class_3222[] player = new class_3222[1];
            Connection[] pair = Connection.localPair(
                    loader.accepted(false), (id, data) -> loader.receive(false, null, id, data),
                    loader.accepted(true), (id, data) -> loader.receive(true, player[0], id, data));
            player[0] = new class_3222(integratedServer, pair[1]);
            toServer = pair[0];
        } else {
            try {
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), Settings.port());
                toServer = Connection.overSocket(socket, loader.accepted(false),
                        (id, data) -> loader.receive(false, null, id, data));
            } catch (IOException e) {
                throw new IllegalStateException("Could not connect to the server on port " + Settings.port(), e);
            }
        }
        client.field_1724 = new class_746("Player");
    }

    /** Leaves the world: closes the connection and drops the player and the integrated server. */
    static void leave(class_310 client) {
        client.method_1507(null);
        if (toServer != null) toServer.close();
        toServer = null;
        integratedServer = null;
        client.setIntegratedServer(null);
        client.field_1724 = null;
        loader.disconnect();
    }

    /** One tick of the integrated server, when there is one. */
    static void tickIntegratedServer() {
        if (integratedServer != null) integratedServer.tick();
    }

    public static boolean canSendToServer(class_2960 id) { return toServer != null && toServer.remoteAccepts(id); }

    public static void sendToServer(class_2960 id, class_9129 data) {
        if (toServer == null) throw new IllegalStateException("Not connected to a server");
        toServer.send(id, data);
    }

    public static boolean canSendToPlayer(class_3222 player, class_2960 id) { return player.connection().remoteAccepts(id); }

    public static void sendToPlayer(class_3222 player, class_2960 id, class_9129 data) { player.connection().send(id, data); }

    /**
     * Runs a dedicated server until the process ends: loads species and the world spawn pool,
     * runs the loader's server start and listens on loopback. Returns the socket it listens on.
     */
    public static ServerSocket startServer(Loader serverLoader) throws IOException {
        loader = serverLoader;
        CobblemonData.load(Settings.dataFile(), true);
        loader.startServer();
        MinecraftServer server = new MinecraftServer();
        ServerSocket listener = new ServerSocket(Settings.port(), 50, InetAddress.getLoopbackAddress());
        Thread ticks = new Thread(() -> {
            while (!listener.isClosed()) {
                server.tick();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "standin-server-tick");
        ticks.setDaemon(true);
        ticks.start();
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    class_3222[] player = new class_3222[1];
                    Connection c = Connection.overSocket(socket, loader.accepted(true),
                            (id, data) -> loader.receive(true, player[0], id, data));
                    player[0] = new class_3222(server, c);
                } catch (IOException e) {
                    // listener closed or a client went away during its hello
                }
            }
        }, "standin-server-accept");
        accept.setDaemon(true);
        accept.start();
        return listener;
    }

    /**
     * The launchers' main: "singleplayer" (default), "connect" or "server". A client reads typed
     * commands from standard input, one a line, and prints each answer.
     */
    public static void main(Loader launcherLoader, String[] args) throws IOException {
        String mode = args.length > 0 ? args[0] : "singleplayer";
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        if (mode.equals("server")) {
            ServerSocket listener = startServer(launcherLoader);
            out.println("Server listening on " + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort());
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().equals("stop")) break;
            }
            if (line == null) {
                // no console: serve until the process is ended
                try {
                    Thread.currentThread().join();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
            listener.close();
            return;
        }
        Game game = startClient(launcherLoader, !mode.equals("connect"));
        out.println("Joined the world (" + (mode.equals("connect") ? "connected to port " + Settings.port() : "single-player") + ")");
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            List<String> answer = game.command(line);
            for (String s : answer) out.println(s);
        }
        System.exit(0);
    }
}
