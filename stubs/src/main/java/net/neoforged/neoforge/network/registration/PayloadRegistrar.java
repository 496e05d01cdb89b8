// Stand-in for NeoForge's PayloadRegistrar: registers payload types with their codec and handler,
// for one direction each.
package net.neoforged.neoforge.network.registration;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** The version is not checked between the sides here. */
    public PayloadRegistrar(String version) {}

    /** A payload the client sends and the server handles. */
    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.register(true, type, codec, handler);
        return this;
    }

    /** A payload the server sends and the client handles. */
    public <T extends class_8710> PayloadRegistrar playToClient(class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.register(false, type, codec, handler);
        return this;
    }
}
