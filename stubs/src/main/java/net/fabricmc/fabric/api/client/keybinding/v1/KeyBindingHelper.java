// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key mapping to the game's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 mapping) {
        class_304.register(mapping);
        return mapping;
    }
}
