/*
 * Checks the type, stats, moves, breeding and abilities line builders. They run against sample
 * species and against bare forms that carry only the part under test. The file also checks how
 * LocalizationTranslator replaces {t:key} placeholders. Most builders return one placeholder line
 * such as "No type" when their part is missing or empty. Move and ability names stay as {t:...}
 * keys in the built lines and are resolved only by translate, so the expected strings keep them
 * raw. Setup and data loading run once for the whole class.
 */
package com.landabex.cobblemon_field_guide;

import static com.cobblemon.mod.common.api.types.ElementalTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import java.util.*;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.CobblemonData;

/** The type, stats, moves, breeding and abilities lines, and the "{t:key}" translation. */
class InfoLinesTest {
    @BeforeAll
    static void start() {
        class_310.start(1000, 1000);
        CobblemonData.load(null, true);
    }

    static FormData sample(String species) {
        return PokemonSpecies.getByName(species).getStandardForm();
    }

    /** A form with only these parts (the rest null). */
    static FormData form(ElementalType type, Map<Stat, Integer> stats, AbilityPool pool, Set<EggGroup> eggs, Learnset moves) {
        return new FormData("Normal", List.of(), type, null, stats, pool, eggs, moves, null, null, null, null);
    }

    @Test
    void singleTypeThenEveryAttackerHighestFirst() {
        List<String> lines = TypeInfoLines.buildTypeLines(sample("pikachu"));
        // Indices 0 to 2 are the heading, the single type and a spacer, and the effectiveness list
        // starts at index 4 with the highest multiplier, 2x Ground. Names are padded after the
        // colon so that the multipliers line up in one column.
        assertEquals(List.of("§qType§r:", "  §EElectric§r", "  ", "§qType Effectiveness (vs this Pokemon)§r:",
                "  §IGround§r:   2x", "  §ANormal§r:   1x"), lines.subList(0, 6));
        assertEquals(List.of("  §EElectric§r: 0.5x", "  §JFlying§r:   0.5x", "  §QSteel§r:    0.5x"), lines.subList(19, 22));
        // 22 lines: four header lines plus one line for each of the 18 attacking types at indices
        // 4 to 21.
        assertEquals(22, lines.size());
    }

    @Test
    void dualTypesMultiplyDownTo4xAnd0xSortedHighestFirst() {
        List<String> lines = TypeInfoLines.buildTypeLines(sample("onix"));
        assertEquals(List.of("  §MRock§r", "  §IGround§r"), lines.subList(1, 3));
        // Onix is Rock and Ground. Water and Grass are doubled against both types and multiply to
        // 4x. Poison is halved twice to 0.25x, and Electric's 0x against Ground zeroes the
        // product.
        assertEquals(List.of("  §CWater§r:    4x", "  §DGrass§r:    4x", "  §FIce§r:      2x"), lines.subList(5, 8));
        assertEquals(List.of("  §HPoison§r:   0.25x", "  §EElectric§r: 0x"), lines.subList(21, 23));
        // Parses the number between the last space and the trailing x on each of the 18 attacker
        // lines, so the comparison below proves the whole list is in descending order.
        List<Double> mults = lines.subList(5, 23).stream()
                .map(l -> Double.valueOf(l.substring(l.lastIndexOf(' ') + 1, l.length() - 1))).toList();
        List<Double> sorted = new ArrayList<>(mults);
        sorted.sort(Comparator.reverseOrder());
        assertEquals(sorted, mults);
    }

    @Test
    void noTypeForNullOrTypelessForm() {
        // A null form and a form with no primary type both give the single "No type" line.
        assertEquals(List.of("No type"), TypeInfoLines.buildTypeLines(null));
        assertEquals(List.of("No type"), TypeInfoLines.buildTypeLines(form(null, null, null, null, null)));
    }

    @Test
    void totalThenSixStatsWithColourTierAndSquaredBar() {
        // each stat at the top of its tier (of 130); speed above the best fills the bar
        Map<Stat, Integer> stats = Map.of(Stats.SPEED, 131, Stats.HP, 59, Stats.ATTACK, 75, Stats.DEFENCE, 89,
                Stats.SPECIAL_ATTACK, 104, Stats.SPECIAL_DEFENCE, 129);
        // The total of 587 is the sum 131+59+75+89+104+129. Each bar has 8 slots, with 2, 3, 4, 6
        // and 8 filled for 59, 75, 89, 104 and 129. Speed at 131 also shows 8, so the bar is
        // capped at full and does not overflow.
        assertEquals(List.of(
                "§aTotal§r:        §D587§r [========]", " ",
                "§bHP§r:           §459§r  [==      ]",
                "§bAttack§r:       §G75§r  [===     ]",
                "§bDefence§r:      §L89§r  [====    ]",
                "§bSp. Atk§r:      §e104§r [======  ]",
                "§bSp. Def§r:      §D129§r [========]",
                "§bSpeed§r:        §a131§r [========]"), StatsLines.buildStatsLines(form(null, stats, null, null, null)));
    }

    @Test
    void noStatsForEmptyStats() {
        // An empty stats map counts as no stats, even though the form has a type.
        assertEquals(List.of("No stats"), StatsLines.buildStatsLines(form(FIRE, Map.of(), null, null, null)));
    }

    @Test
    void levelUpMovesByAscendingLevelAndEmptyListsGiveNone() {
        MoveTemplate tackle = new MoveTemplate("tackle", NORMAL), ember = new MoveTemplate("ember", FIRE);
        Map<Integer, List<MoveTemplate>> levels = new LinkedHashMap<>();
        levels.put(10, List.of(ember));
        levels.put(1, List.of(tackle, new MoveTemplate("untyped", null)));
        Learnset learnset = new Learnset(levels, List.of(), null, new LinkedHashSet<>(List.of(ember, tackle)));
        // Levels are inserted as 10 then 1, but Lv 1 is printed first, so the builder orders by
        // level. The untyped move gets no colour codes. Empty egg and TM lists print an indented
        // None. Evolution moves come out as one string joined by a newline and a space, ember
        // before tackle as in the set.
        assertEquals(List.of("§2Level-Up Moves§r:",
                "  Lv 1: §A{t:cobblemon.move.tackle}§r, {t:cobblemon.move.untyped}",
                "  Lv 10: §B{t:cobblemon.move.ember}§r", " ",
                "§2Egg Moves§r:", "   None", " ",
                "§2TM Moves§r:", "   None", " ",
                "§2Evolution Moves§r:", "   §B{t:cobblemon.move.ember}§r\n §A{t:cobblemon.move.tackle}§r"),
                MovesInfoLines.buildMoveLines(form(null, null, null, null, learnset)));
    }

    @Test
    void nullLearnsetGivesNoMoves() {
        // A null learnset gives "No moves" instead of empty section headings.
        assertEquals(List.of("No moves"), MovesInfoLines.buildMoveLines(form(FIRE, null, null, null, null)));
    }

    @Test
    void eggGroupsTitleCasedAndSortedByName() {
        // The groups are inserted as Water 1, Human Like, Bug but printed alphabetically. Enum
        // names are title-cased, with underscores turned into spaces.
        Set<EggGroup> eggs = new LinkedHashSet<>(List.of(EggGroup.WATER_1, EggGroup.HUMAN_LIKE, EggGroup.BUG));
        assertEquals(List.of("§2Egg Groups§r:", "  Bug, Human Like, Water 1"),
                BreedingInfoLines.buildBreedingLines(form(null, null, null, eggs, null)));
    }

    @Test
    void noEggGroupsGiveNone() {
        // Unlike the other builders, an empty egg group set keeps the heading and prints None
        // under it.
        assertEquals(List.of("§2Egg Groups§r:", "  None"),
                BreedingInfoLines.buildBreedingLines(form(null, null, null, Set.of(), null)));
    }

    @Test
    void hiddenAbilityMarked() {
        // Each ability is a name line plus an indented description key, with a blank line between
        // abilities. Only the hidden one carries "(Hidden)".
        assertEquals(List.of("§q{t:cobblemon.ability.static}§r", "  {t:cobblemon.ability.static.desc}", " ",
                "§q{t:cobblemon.ability.lightningrod}§r (Hidden)", "  {t:cobblemon.ability.lightningrod.desc}"),
                AbilitiesInfoLines.buildAbilityLines(sample("pikachu")));
    }

    @Test
    void abilitySeenHiddenThenNotHiddenListedOnceUnmarked() {
        AbilityTemplate t = new AbilityTemplate("static");
        // The same template appears first as hidden and then as common. It is listed once, without
        // the Hidden mark.
        AbilityPool pool = new AbilityPool(List.of(new HiddenAbility(t), new CommonAbility(t)));
        assertEquals(List.of("§q{t:cobblemon.ability.static}§r", "  {t:cobblemon.ability.static.desc}"),
                AbilitiesInfoLines.buildAbilityLines(form(null, null, pool, null, null)));
    }

    @Test
    void emptyAbilityPoolGivesNoAbilities() {
        // An empty pool gives the single "No abilities" line.
        assertEquals(List.of("No abilities"),
                AbilitiesInfoLines.buildAbilityLines(form(null, null, new AbilityPool(List.of()), null, null)));
    }

    @Test
    void placeholdersTranslatedAndTextAroundKept() {
        // Both placeholders are replaced by their translations, and the text around them,
        // including the colon and the exclamation mark, is kept.
        assertEquals("Lv Static: Fire!", LocalizationTranslator.translate("Lv {t:cobblemon.ability.static}: {t:cobblemon.type.fire}!"));
    }

    @Test
    void unterminatedPlaceholderLeftAsIs() {
        // Without a closing brace, the text is returned unchanged.
        assertEquals("a {t:cobblemon.type.fire", LocalizationTranslator.translate("a {t:cobblemon.type.fire"));
    }
}
