// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a connected player on the
// server, with the server it is on and the connection back to its client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import standin.Connection;

public class class_3222 {
    private final MinecraftServer server;
    private final Connection connection;

    public class_3222(MinecraftServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
    }

    public MinecraftServer method_5682() { return server; }

    public Connection connection() { return connection; }
}
