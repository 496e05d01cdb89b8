/*
 * Starts the Fabric client in single player with a config file of out-of-range values. Through
 * rendered output, it checks that each clamped setting changes the field guide screen. Every test
 * starts from a disconnect, and the Jobs helpers send typed commands and parse what a render drew.
 */
package com.landabex.cobblemon_field_guide.jobs;

import static com.landabex.cobblemon_field_guide.jobs.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 17 on Fabric: the values in cobblemon_field_guide.json (clamped) change the screen. */
class ConfigJobsTest {
    @TempDir static Path config;

    @BeforeAll
    static void startGame() throws Exception {
        // 0.1 is clamped to 0.5 and 2.0 to 1.0
        start(config, "{\"uiScaleMultiplier\": 0.1, \"showFullBiomeList\": false, \"speciesScreenScaleFactor\": 2.0}", true);
    }

    @BeforeEach
    void freshLogin() { cmd("disconnect"); }

    @Test
    void uiScaleMultiplierAppliesWhileOpenAndIsRestoredOnClose() {
        // With no screen open, the gui scale is 3.0. Opening the screen with key 299 gives 1.5
        // because the multiplier was clamped to 0.5. Closing restores 3.0.
        assertEquals("no screen (gui scale 3.0)", render().get(0));
        cmd("key 299");
        assertEquals("screen \"Spawn Conditions\" 667x667 gui scale 1.5", render().get(0));
        cmd("close");
        assertEquals("no screen (gui scale 3.0)", render().get(0));
        cmd("key 299");
        assertTrue(render().get(0).endsWith("gui scale 1.5"), "applied again on reopening");
    }

    @Test
    void showFullBiomeListOffHidesTheBiomesLine() {
        cmd("key 299");
        open("pikachu");
        click("Spawns");
        List<String> t = texts(render());
        // Spawn ids and the Conditions label still show, so only the Biomes line is switched off.
        assertTrue(t.containsAll(List.of(": pikachu-1", ": pikachu-2", "Conditions")), t::toString);
        assertFalse(t.contains("Biomes"), t::toString);
    }

    @Test
    void speciesScreenScaleFactorScalesTheInfoView() {
        cmd("key 299");
        List<String> out = open("pikachu");
        String type = find(out, "button \"Type\"");
        // Because the factor was clamped to 1.0, the Type button keeps its plain 40 by 20 size.
        assertEquals(List.of(40, 20), List.of(num(type, "w"), num(type, "h")), "scale 1.0: unscaled buttons");
        click("Stats"); // hit-testing follows the scale
        assertTrue(texts(render()).contains("STATS"));
    }
}
