/*
 * Answers whether a mod id is loaded by asking NeoForge's ModList, implementing Platform.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.platform.Platform;

import net.neoforged.fml.ModList;

public class NeoForgePlatform implements Platform {

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
