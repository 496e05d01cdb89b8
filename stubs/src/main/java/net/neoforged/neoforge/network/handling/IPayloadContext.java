// Stand-in for NeoForge's IPayloadContext: where a payload arrived, with work queued on that
// side's main thread and replies sent back to the other side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_8710;

public interface IPayloadContext {
    /** Runs the work on this side's executor: the server's on the server, the client's on the client. */
    CompletableFuture<Void> enqueueWork(Runnable work);

    /** Sends a payload back to the other side: to the sending player, or to the server. */
    void reply(class_8710 payload);

    /** The player: the sender (class_3222) on the server, the local player (class_746) on the client. */
    Object player();
}
