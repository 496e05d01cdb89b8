// Stand-in for NeoForge's PacketDistributor: sends payloads to the other side.
package net.neoforged.neoforge.network;

import net.minecraft.class_8710;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Encodes the payload with its registered serverbound codec and sends it to the server. */
    public static void sendToServer(class_8710 payload) { NetworkRegistry.send(true, null, payload); }
}
