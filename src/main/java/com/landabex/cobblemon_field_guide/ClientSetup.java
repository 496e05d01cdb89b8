/*
 * Holds the hotkey binding and one spawn-conditions screen that the client reuses.
 * openScreenIfHotkeyPressed checks the key each time it is called and shows the screen, creating
 * it on the first press. onLogout drops that screen and empties both client caches, so the next
 * session builds everything anew.
 */
package com.landabex.cobblemon_field_guide;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class ClientSetup {

    private ClientSetup() {}

    public static final class_304 HOTKEY_SHOW_SCREEN = new class_304(
        "cobblemon_field_guide.key.show_screen",
        class_3675.class_307.field_1668,
        299,
        "key.categories.cobblemon_field_guide"
    );

    // Reused between hotkey presses; reset on logout
    private static SpawnConditionsScreen spawnConditionsScreen = null;

    public static void openScreenIfHotkeyPressed() {
        class_310 mc = class_310.method_1551();
        // With mc.field_1724 null the method returns before checking the key, so no screen is
        // built or shown.
        if (mc.field_1724 == null) {
            return;
        }
        if (HOTKEY_SHOW_SCREEN.method_1436()) {
            // Built lazily, then the same instance is reused until onLogout sets the field back to
            // null.
            if (spawnConditionsScreen == null) {
                spawnConditionsScreen = new SpawnConditionsScreen(class_2561.method_43470("Spawn Conditions"));
            }
            mc.method_1507(spawnConditionsScreen);
        }
    }

    /** Called on logout: drops the cached screen and clears all session caches. */
    public static void onLogout() {
        spawnConditionsScreen = null;
        ClientSpawnLinesCache.clear();
        ClientSpeciesInfoCache.clear();
    }
}
