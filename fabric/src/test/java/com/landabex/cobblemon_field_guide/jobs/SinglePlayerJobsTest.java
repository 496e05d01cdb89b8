/*
 * Checks the field guide's client features on Fabric by driving one running client with typed
 * commands and asserting on the text lines each `render` prints. The client starts once for the
 * whole class with its config in a temporary folder. Every test begins with a disconnect, so no
 * screen or cache carries over from an earlier test. Most tests press key 299 to open the guide,
 * then click, type or scroll, and compare the models, texts, buttons and coordinates with expected
 * values. Job17 reads the written config file, and job18 calls CobbleCompat directly.
 */
package com.landabex.cobblemon_field_guide.jobs;

import static com.landabex.cobblemon_field_guide.jobs.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

import com.landabex.cobblemon_field_guide.ClientSetup;
import com.landabex.cobblemon_field_guide.ClientSpawnLinesCache;
import com.landabex.cobblemon_field_guide.ClientSpeciesInfoCache;
import com.landabex.cobblemon_field_guide.CobbleCompat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs 1-14, 16, 17 (defaults) and 18 on Fabric in single-player; each test starts from a fresh login. */
class SinglePlayerJobsTest {
    /**
     * Expected grid order of the seven species; jobs 2, 3 and 4 compare the rendered model ids
     * against this whole list.
     */
    static final List<String> DEX_ORDER = List.of("bulbasaur", "pikachu", "raichu", "onix", "eevee", "pichu", "steelix");
    @TempDir static Path config;

    @BeforeAll
    static void startGame() throws Exception { start(config, null, true); }

    /**
     * Disconnecting clears the reused screen and the spawn and species caches (job16 checks this),
     * so each test opens a new guide screen.
     */
    @BeforeEach
    void freshLogin() { cmd("disconnect"); }

    /**
     * The client's current screen, null when none is open.
     */
    static class_437 screen() { return game.client().field_1755; }

    @Test
    void job01_hotkeyOpensOneScreenOnlyWithAPlayer() {
        // Kept so the player can be restored after the no-player check.
        class_746 player = game.client().field_1724;
        game.client().field_1724 = null;
        cmd("key 299");
        cmd("tick");
        assertNull(screen(), "no player: nothing opens");
        // the press stays queued in the key mapping and would open the screen on the first tick with a player
        while (ClientSetup.HOTKEY_SHOW_SCREEN.method_1436()) { }
        game.client().field_1724 = player;
        cmd("key 299");
        // Kept to check below that closing and reopening gives back this same object.
        class_437 first = screen();
        assertNotNull(first);
        assertTrue(render().get(0).startsWith("screen \"Spawn Conditions\""));
        cmd("close");
        assertNull(screen());
        cmd("key 299");
        assertSame(first, screen(), "reused until logout");
    }

    @Test
    void job02_gridInDexOrderFourARowWithNameTooltips() {
        cmd("key 299");
        List<String> out = render();
        assertEquals(DEX_ORDER, models(out));
        String b = find(out, "model cobblemon:bulbasaur "), e = find(out, "model cobblemon:eevee ");
        String o = find(out, "model cobblemon:onix "), p = find(out, "model cobblemon:pikachu ");
        // Four cells a row: bulbasaur is index 0 and eevee is index 4, so eevee shares bulbasaur's
        // x one row (80 units) lower; onix, index 3, sits three 60-unit columns (180) to the
        // right.
        assertEquals(num(b, "x"), num(e, "x"), "5th species starts the second row");
        assertEquals(num(b, "y") + 80, num(e, "y"));
        assertEquals(num(b, "x") + 180, num(o, "x"));
        // Hovering 32 units above pikachu's model position gives its tooltip; the coordinates
        // after the label are cut off before comparing.
        assertEquals("tooltip \"Pikachu\"", find(cmd("render " + num(p, "x") + " " + (num(p, "y") - 32)), "tooltip").replaceAll(" x=.*", ""));
    }

    @Test
    void job03_nameFilterNarrowsTheGrid() {
        cmd("key 299");
        cmd("type CHU");
        // Matching ignores case, so CHU keeps the three names containing chu; the list is sorted
        // because only membership is checked.
        assertEquals(List.of("pichu", "pikachu", "raichu"), models(render()).stream().sorted().toList());
        // The filter is now CHUx, which no name contains.
        cmd("type x");
        assertEquals(List.of(), models(render()));
        // Four backspaces empty the four-letter filter and bring back the whole grid.
        for (int i = 0; i < 4; ++i) cmd("backspace");
        assertEquals(DEX_ORDER, models(render()));
    }

    @Test
    void job04_cellOpensInfoViewAndBackReturns() {
        cmd("key 299");
        List<String> out = open("pikachu");
        assertTrue(texts(out).contains("PIKACHU (#0025)"), out::toString);
        assertEquals(List.of("pikachu"), models(out));
        for (String b : List.of("Back", "Type", "Spawns", "Evolve", "Moves", "Breed", "Ability", "Drops", "Stats"))
            find(out, "button \"" + b + "\"");
        // Pikachu has a single form, so no Form button is drawn.
        assertTrue(out.stream().noneMatch(l -> l.startsWith("button \"Form\"")), "one form: no Form button");
        click("Back");
        out = render();
        assertEquals(DEX_ORDER, models(out));
        assertFalse(texts(out).contains("PIKACHU (#0025)"));
    }

    @Test
    void job05_typeSectionByDefaultHighestMultiplierFirst() {
        cmd("key 299");
        List<String> out = open("bulbasaur");
        // Opening a species focuses the Type section by default.
        assertTrue(find(out, "button \"Type\"").endsWith("focused"));
        List<String> t = texts(out);
        assertTrue(t.containsAll(List.of("TYPE", "Grass", "Poison")), t::toString);
        List<Double> m = new ArrayList<>();
        for (String s : t) {
            // Collects the multiplier from each text line shaped ': <number>x'.
            Matcher x = Pattern.compile("^:\\s*([\\d.]+)x$").matcher(s);
            if (x.find()) m.add(Double.parseDouble(x.group(1)));
        }
        // Exactly 18 multiplier lines. Equality with the descending sort proves they are listed
        // highest first, and for bulbasaur the ends are 2.0 and 0.25.
        assertEquals(18, m.size(), t::toString);
        assertEquals(m.stream().sorted((a, c) -> Double.compare(c, a)).toList(), m);
        assertEquals(List.of(2.0, 0.25), List.of(m.get(0), m.get(17)));
    }

    /**
     * Each row gives the job number, the button label, and the pipe-separated lines that section
     * must show, in this order but not necessarily next to each other.
     */
    @ParameterizedTest(name = "job {0}: {1}")
    @CsvSource(delimiter = ';', value = {
        "6; Spawns; SPAWNS|: pikachu-1|: pikachu-2|Biomes",
        "7; Evolve; EVOLUTIONS|Evolves from|: Pichu|: Raichu|: Alola Raichu",
        "8; Moves; MOVES|Level-Up Moves|Thunder Shock|Egg Moves|Volt Tackle|TM Moves|Iron Tail",
        "9; Breed; BREEDING|Egg Groups|  Fairy, Field",
        "10; Ability; ABILITIES|Static|  Contact with it may leave the|Lightning Rod| (Hidden)",
        "11; Drops; DROPS|cobblemon:light_ball (5.0%)|minecraft:redstone 1-2 (50.0%)",
        "12; Stats; STATS|Total|320|HP|35|Attack|55|Defence|40|Sp. Atk|50|Sp. Def|50|Speed|90"})
    void job06to12_sectionButtonShowsItsLines(int job, String button, String expected) {
        cmd("key 299");
        open("pikachu");
        click(button);
        List<String> out = render();
        assertTrue(find(out, "button \"" + button + "\"").endsWith("focused"));
        List<String> t = texts(out);
        // at is the index in t of the last matched line, and each search starts just after it.
        // Example: STATS found at 4 gives at = 4; Total found at offset 1 in the sublist from 5
        // gives at = 4 + 1 + 1 = 6.
        int at = -1;
        for (String want : expected.split("\\|")) { // in this order
            int i = t.subList(at + 1, t.size()).indexOf(want);
            assertTrue(i >= 0, () -> "'" + want + "' after index " + t + "");
            at += i + 1;
        }
        // The Type section's heading is absent, so only the chosen section is drawn.
        assertFalse(t.contains("TYPE"), "one section at a time");
    }

    @Test
    void job11and13_formButtonCyclesFormsAndSectionsFollow() {
        cmd("key 299");
        open("raichu");
        assertTrue(texts(render()).contains("RAICHU (#0026)"));
        click("Drops");
        // Standard Raichu's drops come from the species table.
        assertTrue(texts(render()).contains("minecraft:redstone 1-3 (60.0%)"), "species table");
        // Form switches to Alola Raichu while keeping the Drops section, which now lists that
        // form's own entries.
        click("Form");
        List<String> t = texts(render());
        assertTrue(t.containsAll(List.of("ALOLA RAICHU (#0026)", "minecraft:sugar 0-2 (50.0%)",
                "minecraft:amethyst_shard (25.0%)")), t::toString);
        assertFalse(t.contains("minecraft:redstone 1-3 (60.0%)"), "the form's own table");
        click("Type");
        // Changing section after the form change still shows the form's data: its Psychic type and
        // its own spawn lines.
        assertTrue(texts(render()).contains("Psychic"));
        click("Spawns");
        assertTrue(texts(render()).contains(": raichu-alolan-1"));
        // A second Form click returns to the standard form, so with two forms the button cycles
        // back.
        click("Form");
        t = texts(render());
        assertTrue(t.containsAll(List.of("RAICHU (#0026)", ": raichu-1")), t::toString);
        assertFalse(t.contains(": raichu-alolan-1"));
    }

    @Test
    void job14_wheelScrollsGridAndInfoViewSearchBoxClickScrollsToTop() {
        cmd("key 299");
        // Grid y before scrolling; a wheel delta of -1 moves the content up.
        int y = num(find(render(), "model cobblemon:bulbasaur "), "y");
        cmd("scroll 150 150 -1");
        assertTrue(num(find(render(), "model cobblemon:bulbasaur "), "y") < y, "grid scrolled");
        open("pikachu");
        click("Spawns");
        int top = num(find(render(), "text \"PIKACHU (#0025)\""), "y");
        cmd("scroll 150 150 -2");
        // A delta of -2 moves the info view's content up by 30, which is 15 per notch.
        assertEquals(top - 30, num(find(render(), "text \"PIKACHU (#0025)\""), "y"), "info view scrolled");
        String box = find(render(), "editbox ");
        // Clicks inside the search box, 100 right of and 10 below its drawn position, which
        // returns the info view to its top.
        cmd("click " + (num(box, "x") + 100) + " " + (num(box, "y") + 10));
        assertEquals(top, num(find(render(), "text \"PIKACHU (#0025)\""), "y"), "back at the top");
    }

    @Test
    void job16_logoutClearsScreenAndCaches() {
        cmd("key 299");
        class_437 first = screen();
        // Each cache gets a stored entry and a pending mark under keys ending in '#', so the
        // disconnect must clear both kinds.
        ClientSpawnLinesCache.put("pikachu#", new ArrayList<>(List.of("line")));
        ClientSpawnLinesCache.markPending("raichu#");
        ClientSpeciesInfoCache.put("pikachu#", new HashMap<>());
        ClientSpeciesInfoCache.markPending("raichu#");
        cmd("disconnect");
        assertNull(ClientSpawnLinesCache.getLines("pikachu#"));
        assertFalse(ClientSpawnLinesCache.isPending("raichu#"));
        assertFalse(ClientSpeciesInfoCache.has("pikachu#"));
        assertFalse(ClientSpeciesInfoCache.isPending("raichu#"));
        cmd("key 299");
        assertNotNull(screen());
        // Disconnect drops the reused screen, so the hotkey builds a new one.
        assertNotSame(first, screen(), "a new screen after logout");
    }

    @Test
    void job17_configFileWrittenWithDefaultsWhenAbsent() throws Exception {
        cmd("key 299");
        // With uiScaleMultiplier 1 the guide draws at GUI scale 3.0.
        assertTrue(render().get(0).endsWith("gui scale 3.0"), "multiplier 1");
        // Whitespace is stripped so the check does not depend on how the JSON is formatted.
        String json = Files.readString(config.resolve("cobblemon_field_guide.json")).replaceAll("\\s", "");
        assertTrue(json.contains("\"uiScaleMultiplier\":1.0") && json.contains("\"showFullBiomeList\":true")
                && json.contains("\"speciesScreenScaleFactor\":0.84"), json);
    }

    @Test
    void job18_cobbleCompat() {
        CobbleCompat compat = new CobbleCompat();
        assertTrue(compat.isLoaded());
        // An array, so the lambda can set a flag that the test reads afterwards.
        boolean[] ran = {false};
        assertTrue(compat.exec(() -> ran[0] = true));
        assertTrue(ran[0]);
        // exec gives false for a null action instead of running anything.
        assertFalse(compat.exec(null));
    }
}
