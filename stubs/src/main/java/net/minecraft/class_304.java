// Stand-in for Minecraft's KeyMapping (intermediary class_304): a key with a count of
// presses not yet consumed. Only mappings a loader registered receive key presses.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private final class_3675.class_307 type;
    private final int key;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int key, String category) {
        this.type = type;
        this.key = key;
    }

    /** Takes one queued press; false when none is left. */
    public boolean method_1436() {
        if (clickCount == 0) return false;
        --clickCount;
        return true;
    }

    /** Adds a mapping to the game's options, as a loader does when a mod registers it. */
    public static void register(class_304 mapping) {
        if (!REGISTERED.contains(mapping)) REGISTERED.add(mapping);
    }

    /** A key press outside any screen: every registered mapping bound to that key counts a click. */
    public static void press(int keyCode) {
        for (class_304 mapping : REGISTERED) {
            if (mapping.type == class_3675.class_307.field_1668 && mapping.key == keyCode) mapping.clickCount++;
        }
    }
}
