/*
 * Answers mod-presence queries for shared code by asking the Fabric loader whether a mod id is
 * loaded.
 */
package com.landabex.cobblemon_field_guide.fabric;

import com.landabex.cobblemon_field_guide.platform.Platform;

import net.fabricmc.loader.api.FabricLoader;

public class FabricPlatform implements Platform {

	@Override
	public boolean isModLoaded(String modId) {
		return FabricLoader.getInstance().isModLoaded(modId);
	}
}
