/*
 * Holds the mod's three settings on NeoForge and serves them through ConfigHelper. One
 * ModConfigSpec is built from a shared builder that defines a ranged UI scale multiplier, a
 * biome-list toggle and a ranged species screen scale. Static cached fields start at the spec
 * defaults and are refreshed by reinit on the Loading event, and on Reloading once the spec is
 * loaded. The two scale getters read the live spec when it is loaded and fall back to the cache
 * otherwise, while the biome toggle is read from the cache.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.platform.ConfigHelper;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

@EventBusSubscriber(modid = "cobblemon_field_guide")
public class NeoForgeConfig implements ConfigHelper {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The range is 0.5 to 1.5 and the default is 1.0, which matches the cached fallback field
     * below.
     */
    public static final ModConfigSpec.DoubleValue UI_SCALE_MULTIPLIER = BUILDER
            .comment("UI scale multiplier applied on top of Minecraft's GUI Scale, for this mod's screens only.")
            .translation("cobblemon_field_guide.configuration.ui_scale_multiplier")
            .defineInRange("uiScaleMultiplier", 1.0D, 0.5D, 1.5D);

    public static final ModConfigSpec.BooleanValue SHOW_FULL_BIOME_LIST = BUILDER
            .comment("When viewing Spawn conditions, shows the fully expanded Biome list.")
            .translation("cobblemon_field_guide.configuration.show_full_biome_list")
            .define("showFullBiomeList", true);

    /**
     * The range is 0.5 to 1.0 and the default is 0.84, which matches the cached
     * speciesScreenScaleFactor.
     */
    public static final ModConfigSpec.DoubleValue SPECIES_SCREEN_SCALE_FACTOR = BUILDER
            .comment("Scale factor applied to the species info screen's content (model, buttons, text).")
            .translation("cobblemon_field_guide.configuration.species_screen_scale_factor")
            .defineInRange("speciesScreenScaleFactor", 0.84d, 0.5d, 1.0d);

    /**
     * build() has to run after every define call on BUILDER, since the static initializers run in
     * order and only values defined before it belong to SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    // Cached values, used when the spec isn't loaded yet
    static double uiScaleMultiplier = 1.0D;
    static boolean showFullBiomeList = true;
    static double speciesScreenScaleFactor = 0.84d;

    @Override
    public double uiScaleMultiplier() {
        // Any exception while checking or reading the spec falls through to the cached value;
        // before any load, for example, this returns 1.0.
        try {
            if (SPEC.isLoaded()) {
                return UI_SCALE_MULTIPLIER.get();
            }
        } catch (Exception ignored) {
        }
        return uiScaleMultiplier;
    }

    @Override
    public boolean showFullBiomeList() {
        // Unlike the scale getters, this never reads the spec directly, so a changed setting shows
        // up only after reinit has copied it.
        return showFullBiomeList;
    }

    @Override
    public double speciesScreenScaleFactor() {
        try {
            if (SPEC.isLoaded()) {
                return SPECIES_SCREEN_SCALE_FACTOR.get();
            }
        } catch (Exception ignored) {
        }
        return speciesScreenScaleFactor;
    }

    /**
     * Copies all three spec values into the cached fields. If a get throws, the fields assigned
     * before it keep their new values, the rest keep their old ones, and the error is logged.
     */
    private static void reinit() {
        try {
            LOGGER.debug("[CobblemonFieldGuide]: Load Configuration");

            uiScaleMultiplier = UI_SCALE_MULTIPLIER.get();
            showFullBiomeList = SHOW_FULL_BIOME_LIST.get();
            speciesScreenScaleFactor = SPECIES_SCREEN_SCALE_FACTOR.get();
        } catch (Exception ex) {
            LOGGER.error("Error initializing config", ex);
        }
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent.Loading event) {
        reinit();
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent.Reloading event) {
        // A Reloading event that arrives before the spec is loaded is ignored, which leaves the
        // cached values unchanged.
        if (SPEC.isLoaded()) {
            reinit();
        }
    }
}
