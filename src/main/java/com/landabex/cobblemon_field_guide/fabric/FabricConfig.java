/*
 * Loads three display settings from cobblemon_field_guide.json in the Fabric config directory
 * once, at construction, and exposes them through ConfigHelper getters. A missing file is created
 * with the defaults, and keys absent from an existing file keep their defaults. A read or parse
 * failure is logged; values read before the failure stay set and the rest keep their defaults.
 */
package com.landabex.cobblemon_field_guide.fabric;

import com.landabex.cobblemon_field_guide.platform.ConfigHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

/**
 * Fabric implementation of {@link ConfigHelper} backed by a JSON file
 * {@code cobblemon_field_guide.json} in the config directory. Values are clamped to their
 * valid range on load.
 */
public class FabricConfig implements ConfigHelper {

	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private double uiScaleMultiplier = 1.0;
	private boolean showFullBiomeList = true;
	private double speciesScreenScaleFactor = 0.84;

	public FabricConfig() {
		load();
	}

	@Override
	public double uiScaleMultiplier() {
		return uiScaleMultiplier;
	}

	@Override
	public boolean showFullBiomeList() {
		return showFullBiomeList;
	}

	@Override
	public double speciesScreenScaleFactor() {
		return speciesScreenScaleFactor;
	}

	private void load() {
    	Path path = FabricLoader.getInstance().getConfigDir().resolve("cobblemon_field_guide.json");

        try {
	        // An existing file is never rewritten, so an out-of-range value stays in the file and
	        // is clamped on every load, e.g. uiScaleMultiplier 2.0 becomes 1.5.
	        if (Files.exists(path)) {
	        	try (Reader reader = Files.newBufferedReader(path)) {
			        // A top-level value that is not a JSON object throws here and falls to the
			        // catch, leaving every field at its default.
			        JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
		            if (obj.has("uiScaleMultiplier")) {
		                uiScaleMultiplier = clamp(obj.get("uiScaleMultiplier").getAsDouble(), 0.5, 1.5);
		            }
		            if (obj.has("showFullBiomeList")) {
		                showFullBiomeList = obj.get("showFullBiomeList").getAsBoolean();
		            }
		            if (obj.has("speciesScreenScaleFactor")) {
		                speciesScreenScaleFactor = clamp(obj.get("speciesScreenScaleFactor").getAsDouble(), 0.5, 1.0);
		            }
	        	}
		        LOGGER.debug("[CobblemonFieldGuide]: Loaded config from {}", path);
	        } else {
                // Writes the defaults, because no field has been changed yet at this point.
                save(path);
	        }
        } catch (Exception ex) {
            LOGGER.error("[CobblemonFieldGuide]: Error reading config, using defaults", ex);
        }
    }

    private void save(Path path) {
        try {
	        // Creates the config directory if needed; a write failure is only logged, and the
	        // in-memory defaults stay in use.
	        Files.createDirectories(path.getParent());
	        JsonObject obj = new JsonObject();
	        obj.addProperty("uiScaleMultiplier", uiScaleMultiplier);
	        obj.addProperty("showFullBiomeList", showFullBiomeList);
	        obj.addProperty("speciesScreenScaleFactor", speciesScreenScaleFactor);
	        try (Writer writer = Files.newBufferedWriter(path)) {
	        	GSON.toJson(obj, writer);
	        }
        } catch (Exception ex) {
            LOGGER.error("[CobblemonFieldGuide]: Error writing default config", ex);
        }
    }

    /**
     * Example: clamp(0.3, 0.5, 1.0) returns 0.5, while clamp(0.9, 0.5, 1.0) returns 0.9 unchanged.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
