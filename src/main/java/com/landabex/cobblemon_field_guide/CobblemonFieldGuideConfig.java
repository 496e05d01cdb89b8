/*
 * Static accessors that forward each setting to Services.config(). Nothing is stored here, so
 * every call reads whatever the platform config service returns at that moment.
 */
package com.landabex.cobblemon_field_guide;

import com.landabex.cobblemon_field_guide.platform.Services;

public final class CobblemonFieldGuideConfig {
	
	/**
	 * Prefix text for log messages.
	 */
	public static final String LOG_PREFIX = "[CobblemonFieldGuide]: ";
	
	private CobblemonFieldGuideConfig() {}
	
	public static double getUiScaleMultiplier() {
		return Services.config().uiScaleMultiplier();
	}
	
	public static boolean showFullBiomeList() {
		return Services.config().showFullBiomeList();
	}
	
	public static double getSpeciesScreenScaleFactor() {
		return Services.config().speciesScreenScaleFactor();
	}
	
}
