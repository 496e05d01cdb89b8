/*
 * Checks the text lines EvolutionInfoLines.buildEvolutionLines produces for a form. The form is
 * either a loaded sample species' standard form or a bare form wrapping one hand-built evolution.
 * The sample data is loaded once before any test. The expected strings include the § formatting
 * codes, so a changed prefix, label or separator line shows up as a list mismatch. Hand-built
 * evolutions are filled by Gson, which reads the JSON into their fields and parses any
 * PokemonProperties value from its string.
 */
package com.landabex.cobblemon_field_guide;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.CobblemonData;

/** The evolution lines: each method and trigger, requirement descriptions, pre-evolution. */
class EvolutionInfoLinesTest {
    /** Fills the stand-in evolutions' and requirements' private fields from JSON. */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(PokemonProperties.class,
            (JsonDeserializer<PokemonProperties>) (j, t, c) -> PokemonProperties.parse(j.getAsString())).create();

    @BeforeAll
    static void load() {
        // Runs once before all tests, so the getByName lookups in lines(String) find the sample
        // species.
        CobblemonData.load(null, true);
    }

    static List<String> lines(String species) {
        // Only the standard form is used, so species with several forms, such as pikachu and
        // raichu, show just that form's evolutions and pre-evolution.
        return EvolutionInfoLines.buildEvolutionLines(PokemonSpecies.getByName(species).getStandardForm());
    }

    static List<String> lines(Evolution evo) {
        // The Set.of argument is the form's only evolution source, so expected lists built this
        // way start straight at "Evolves into" with no "Evolves from" block.
        return EvolutionInfoLines.buildEvolutionLines(
                new FormData("Normal", List.of(), null, null, null, null, null, null, Set.of(evo), null, null, null));
    }

    /** An evolution kind the mod does not name. */
    static class SpinEvolution implements Evolution {
        /**
         * The result pikachu makes the result line read Pikachu. getRequirements returns null, and
         * the expected output for this kind has no Requirement line.
         */
        public PokemonProperties getResult() { return PokemonProperties.parse("pikachu"); }
        public boolean getConsumeHeldItem() { return false; }
        public Set<Requirement> getRequirements() { return null; }
    }

    @Test
    void levelUpHasNoTriggerAndRequirementListsItsGettersButMaxLevelAbove100() {
        // Level-up gives no Trigger line, and only minLevel appears inside the requirement's
        // braces.
        assertEquals(List.of("§qEvolves into§r: ivysaur", "§9Method§r: Level up", "§5Requirement§r: level {minLevel: 16}"),
                lines("bulbasaur"));
    }

    @Test
    void itemInteractionTriggeredByItemsOrTagAndCountAfterPreEvolution() {
        // The pre-evolution Pichu comes first, followed by a blank line. The two evolutions are
        // separated by a dashed line plus a blank line. A trigger shows either an item id or a
        // #tag with its count.
        assertEquals(List.of("§qEvolves from§r: Pichu", " ",
                "§qEvolves into§r: Raichu", "§9Method§r: Use item", "§9Trigger§r: items: cobblemon:thunder_stone",
                "---------", " ",
                "§qEvolves into§r: Alola Raichu {alolan}", "§9Method§r: Use item",
                "§9Trigger§r: items: #cobblemon:thunder_stones, count: 1",
                "§5Requirement§r: biome {biomeCondition: cobblemon:is_island}"), lines("pikachu"));
    }

    @Test
    void tradeWithBlankPartnerIsTradeOrLinkCableAndConsumesHeldItem() {
        // A trade with no partner reads "trade or Link Cable". A true consume-held-item flag gets
        // its own line, placed before the requirements.
        assertEquals(List.of("§qEvolves into§r: Steelix", "§9Method§r: Trade", "§9Trigger§r: trade or Link Cable",
                "§9Consumes held item§r: true", "§5Requirement§r: held_item {itemCondition: items: cobblemon:metal_coat}"),
                lines("onix"));
    }

    @Test
    void tradeForPartner() {
        // requiredContext names the trade partner, which the trigger shows as Pikachu. The result
        // 'raichu alolan' shows as "Alola Raichu {alolan}".
        assertEquals(List.of("§qEvolves into§r: Alola Raichu {alolan}", "§9Method§r: Trade", "§9Trigger§r: trade for Pikachu"),
                lines(GSON.fromJson("{result: 'raichu alolan', requiredContext: 'pikachu'}", TradeEvolution.class)));
    }

    @Test
    void blockClickTriggeredByBlockIdOrTag() {
        List<String> lines = lines("eevee");
        // subList(18, 26) skips eevee's earlier evolutions, so these indices depend on the sample
        // data's evolution order. A block trigger shows the block id with no "items:" prefix.
        assertEquals(List.of("§qEvolves into§r: leafeon", "§9Method§r: Interact with block",
                "§9Trigger§r: minecraft:moss_block", "---------", " ", "§qEvolves into§r: glaceon",
                "§9Method§r: Interact with block", "§9Trigger§r: cobblemon:icy_rocks"), lines.subList(18, 26));
    }

    @Test
    void otherEvolutionKindShowsItsClassName() {
        // An evolution of a kind the builder does not know falls back to its simple class name as
        // the method, with no trigger line.
        assertEquals(List.of("§qEvolves into§r: Pikachu", "§9Method§r: SpinEvolution"), lines(new SpinEvolution()));
    }

    @Test
    void requirementValuesDescribedByKind() {
        // Each requirement kind formats its own value: the friendship amount, a time range with
        // its preset name, and a move type.
        assertTrue(lines("eevee").containsAll(List.of("§5Requirement§r: friendship {amount: 160}",
                "§5Requirement§r: time_range {range: [0..11999] (Day)}",
                "§5Requirement§r: has_move_type {type: fairy}")));
    }

    /**
     * Thunder wins when both flags are true. isRaining alone gives Rain, false gives Clear, and no
     * flag at all gives Any.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"{isRaining: true, isThundering: true}|Thunder", "{isRaining: true}|Rain",
            "{isRaining: false}|Clear", "{}|Any"})
    void weatherRequirementNamesTheWeather(String json, String weather) {
        // A level-up evolution built from only a result starts with no requirements. The added
        // weather requirement therefore lands at index 2, after the result and method lines.
        LevelUpEvolution evo = GSON.fromJson("{result: 'pikachu'}", LevelUpEvolution.class);
        evo.getRequirements().add(GSON.fromJson(json, WeatherRequirement.class));
        assertEquals("§5Requirement§r: weather {weather: " + weather + "}", lines(evo).get(2));
    }

    @Test
    void preEvolutionThenDoesNotEvolve() {
        // Raichu's standard form has a pre-evolution but no evolutions, so the pre-evolution block
        // is followed by "Does not evolve".
        assertEquals(List.of("§qEvolves from§r: Pikachu", " ", "Does not evolve"), lines("raichu"));
    }
}
