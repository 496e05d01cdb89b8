/*
 * Settings accessors for UI scaling and biome lists; Services supplies the implementation.
 */
package com.landabex.cobblemon_field_guide.platform;

public interface ConfigHelper {
    double uiScaleMultiplier();
    boolean showFullBiomeList();
    double speciesScreenScaleFactor();
}
