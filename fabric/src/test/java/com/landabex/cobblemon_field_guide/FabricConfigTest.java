/*
 * Checks that FabricConfig reads cobblemon_field_guide.json from the folder named by the
 * standin.config system property. It writes the defaults when the file is missing, clamps values
 * into range, and keeps the defaults without rewriting a file it cannot parse.
 */
package com.landabex.cobblemon_field_guide;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.landabex.cobblemon_field_guide.fabric.FabricConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** cobblemon_field_guide.json in the config folder (the standin.config property, read on each call). */
class FabricConfigTest {
    @TempDir
    Path dir;
    Path file;

    @BeforeEach
    void configFolderInTempDir() {
        // Set before each test because the config reads the property on every call. Each test gets
        // its own temp dir, so no file carries over between tests.
        System.setProperty("standin.config", dir.toString());
        file = dir.resolve("cobblemon_field_guide.json");
    }

    static void assertValues(double ui, boolean biomes, double scale, FabricConfig config) {
        assertEquals(ui, config.uiScaleMultiplier());
        assertEquals(biomes, config.showFullBiomeList());
        assertEquals(scale, config.speciesScreenScaleFactor());
    }

    @Test
    void defaultsWrittenWhenFileAbsent() throws Exception {
        assertValues(1.0, true, 0.84, new FabricConfig());
        assertEquals(JsonParser.parseString("{uiScaleMultiplier: 1.0, showFullBiomeList: true, speciesScreenScaleFactor: 0.84}"),
                JsonParser.parseString(Files.readString(file)));
    }

    @Test
    void outOfRangeValuesClamped() throws Exception {
        // 2.0 is above the UI multiplier's top of 1.5, and 0.1 is below the scale factor's floor
        // of 0.5. Both are clamped to those bounds, while the boolean passes through.
        Files.writeString(file, "{\"uiScaleMultiplier\": 2.0, \"showFullBiomeList\": false, \"speciesScreenScaleFactor\": 0.1}");
        assertValues(1.5, false, 0.5, new FabricConfig());
    }

    @Test
    void unreadableFileLeavesDefaults() throws Exception {
        Files.writeString(file, "{");
        assertValues(1.0, true, 0.84, new FabricConfig());
        // The broken file stays exactly as written and is not replaced with defaults.
        assertEquals("{", Files.readString(file));
    }
}
