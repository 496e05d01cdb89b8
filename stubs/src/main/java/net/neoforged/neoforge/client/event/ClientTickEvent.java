// Stand-in for NeoForge's ClientTickEvent: posted on NeoForge.EVENT_BUS every client tick (Pre: before the tick's work).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent {}
}
