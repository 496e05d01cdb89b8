/*
 * Starts a single-player client whose config folder is a fresh temporary directory, and checks
 * that the TOML file exists after startup. It then opens the generated screen with the `config`
 * command and looks for each of the three entries with its default value among the rendered text
 * lines.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 17 on NeoForge: the config file is written with its defaults, and `config` opens the generated screen. */
class NeoForgeConfigScreenTest {
    @TempDir
    static Path config;

    @Test
    void configScreenListsTheThreeEntries() {
        System.setProperty("standin.config", config.toString());
        G.start(true);
        assertTrue(Files.exists(config.resolve("cobblemon_field_guide-common.toml")));

        G.run("config");
        List<String> lines = G.render();
        assertTrue(lines.get(0).startsWith("screen \"Cobblemon Field Guide Configuration\""), lines.get(0));
        // These are the same defaults the Fabric job17 test expects in its JSON file.
        for (String entry : List.of("UI Scale Multiplier: 1.0", "Show Full Biome List: true", "Species Screen Scale Factor: 0.84")) {
            assertTrue(G.has(lines, "text \"" + entry + "\""), entry + " not in " + lines);
        }
    }
}
