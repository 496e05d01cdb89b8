// Stand-in for NeoForge's ClientPlayerNetworkEvent: posted on NeoForge.EVENT_BUS when the client
// leaves a world (LoggingOut).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
