package com.landabex.cobblemon_field_guide.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 17 on NeoForge: the TOML file's values reach the screen after Loading and after Reloading. */
class NeoForgeConfigFileTest {
    @TempDir
    static Path config;

    static void write(double ui, boolean biomes, double factor) throws Exception {
        Files.writeString(config.resolve("cobblemon_field_guide-common.toml"), "uiScaleMultiplier = " + ui
                + "\nshowFullBiomeList = " + biomes + "\nspeciesScreenScaleFactor = " + factor + "\n");
    }

    /** Opens the guide, Raichu's info view (its cell found where the grid draws it), then Spawns; answers that button's width and distance from Type. */
    static int[] openRaichu(String guiScale) {
        G.run("key 299");
        List<String> grid = G.render();
        assertTrue(grid.get(0).endsWith("gui scale " + guiScale), grid.get(0));
        int[] model = G.box(grid, "model cobblemon:raichu");
        G.run("click " + model[0] + " " + (model[1] - 30));
        List<String> info = G.render();
        int[] type = G.box(info, "button \"Type\""), spawns = G.box(info, "button \"Spawns\"");
        G.press("Spawns");
        return new int[] {spawns[2], spawns[0] - type[0]};
    }

    @Test
    void fileValuesReachTheScreen() throws Exception {
        write(0.5, false, 3.0); // 3.0 is above the bound 1.0
        System.setProperty("standin.config", config.toString());
        G.start(true);
        String file = Files.readString(config.resolve("cobblemon_field_guide-common.toml"));
        assertTrue(file.contains("speciesScreenScaleFactor = 1.0"), file);

        int[] wide = openRaichu("1.5"); // GUI scale 3 x 0.5 while open
        List<String> spawns = G.await("text \"Position-Type\"");
        assertFalse(G.has(spawns, "text \"Biomes\""), "Biomes line shown with showFullBiomeList false");
        G.run("close");
        assertEquals(List.of("no screen (gui scale 3.0)"), G.render());

        write(1.0, true, 0.5);
        assertEquals(List.of("Reloaded cobblemon_field_guide-common.toml"), G.run("reload"));
        int[] narrow = openRaichu("3.0");
        assertTrue(G.has(G.await("text \"Position-Type\""), "text \"Biomes\""));
        assertEquals(wide[0] / 2.0, narrow[0], 1.0, "Spawns width at factor 1.0 vs 0.5");
        assertEquals(wide[1] / 2.0, narrow[1], 1.0, "Type to Spawns distance at factor 1.0 vs 0.5");
    }
}
