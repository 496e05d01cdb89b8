// Stand-in for NeoForge's RegisterKeyMappingsEvent: posted on each mod bus on the client; the key
// mappings registered receive key presses.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(class_304 mapping) { class_304.register(mapping); }
}
