/*
 * Checks SpawnInfoLines against the spawn details loaded for the sample species. buildSpawnLines
 * turns details into labelled lines. detailsForForm keeps the details belonging to one form, and
 * resolveSpawnForm picks the form that a Pokémon spawn names. A condition line packs each set
 * field into one bracketed string, one field per newline, and leaves unset fields out. The raichu
 * species and its Alola form are fetched once after loading and shared by all tests.
 */
package com.landabex.cobblemon_field_guide;

import static com.landabex.cobblemon_field_guide.SpawnInfoLines.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnablePositionType;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2561;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.CobblemonData;

/** The spawn lines of the sample's world spawn pool, and which details a form keeps. */
class SpawnInfoLinesTest {
    static Species raichu;
    static FormData alola;

    @BeforeAll
    static void load() {
        CobblemonData.load(null, true);
        raichu = PokemonSpecies.getByName("raichu");
        // The assertSame checks below compare against this exact form instance.
        alola = raichu.getForms().get(0);
    }

    static List<String> lines(String species) {
        return buildSpawnLines(detailsForSpecies(species));
    }

    static List<String> ids(List<SpawnDetail> details) {
        return details.stream().map(SpawnDetail::getId).toList();
    }

    static PokemonSpawnDetail spawn(String pokemon) {
        // A minimal Pokémon spawn with weight 1, the common bucket and a grounded position, so
        // only the properties string differs between calls.
        return new PokemonSpawnDetail(pokemon, PokemonProperties.parse(pokemon), null, 1f, List.of(), new SpawnBucket("common"),
                List.of(), List.of(), new SpawnablePositionType("grounded"), Set.of());
    }

    @Test
    void setConditionFieldsListed() {
        // Only the fields a condition sets are listed. Eevee's condition has no biomes, while its
        // false slime-chunk flag still appears because it is set.
        assertTrue(lines("eevee").contains("§5Conditions§r: [{Dimensions: [minecraft:overworld]\nStructures: [#minecraft:village]"
                + "\nMoon-Phase: (4, 7)\nSlime chunk: false}]"));
        assertTrue(lines("bulbasaur").contains("§5Conditions§r: [{Biomes: [#cobblemon:is_jungle]"
                + "\nStructures: [minecraft:jungle_pyramid\n#minecraft:village]\nMin light: 7}]"));
        assertEquals(List.of("§qId§r: raichu-alolan-1", "§qName§r: Surfing Alolan Raichu", "§qAspects§r: [alolan]",
                "§9Weight§r: 2.0",
                "§2Weight Multiplier§r: [{Mult: 0.5\nConditions: [{Is Raining: true}]\nAnti-conditions: [{Is Thundering: true}]}]",
                "§4Bucket§r: rare",
                "§5Conditions§r: [{Biomes: [#cobblemon:is_beach\n#cobblemon:is_ocean]\nMoon-Phase: (0, 3)\nMax depth: 3"
                        + "\nFluid: #minecraft:water}]",
                "§5Anti-conditions§r: [{Biomes: [minecraft:deep_ocean]}]", "§5Position-Type§r: surface",
                "§9Biomes§r: [minecraft:beach, minecraft:ocean]"), lines("raichu").subList(9, 19));
    }

    @Test
    void coordinateBoundsShowUnsetOnesAsStar() {
        // Unset coordinate bounds print as *, here leaving only the x and z limits.
        assertTrue(lines("pichu").contains("§5Conditions§r: [{Biomes: [minecraft:plains\nminecraft:meadow]"
                + "\nPos bounds: min(-1000.0,*,-1000.0) max(1000.0,*,1000.0)}]"));
    }

    @Test
    void timeRangeGetsPresetSuffixOnlyWhenItEqualsAPreset() {
        // (0, 11999) equals the Day preset and gets its suffix. Raichu's two-range condition
        // matches no preset and gets none.
        assertTrue(lines("pikachu").contains("§5Conditions§r: [{Biomes: [#cobblemon:is_forest]\nCan see sky: true"
                + "\nMin skyLight: 8\nTime-Range: (0, 11999) (Day)}]"));
        assertTrue(lines("raichu").contains("§5Conditions§r: [{Biomes: [#cobblemon:is_forest\nminecraft:plains]"
                + "\nIs Raining: true\nTime-Range: (0, 1000), (12000, 13000)}]"));
    }

    @Test
    void formMatchedByAspects() {
        List<SpawnDetail> all = detailsForSpecies("raichu");
        // raichu-alolan-1 goes to the Alola form and raichu-1 to the standard form, judged by each
        // spawn's aspects.
        assertEquals(List.of("raichu-alolan-1"), ids(detailsForForm(all, raichu, alola)));
        assertEquals(List.of("raichu-1"), ids(detailsForForm(all, raichu, raichu.getStandardForm())));
    }

    @Test
    void declaredFormNameWinsOverAspects() {
        // "form=alola" picks the Alola form. "form=Normal" picks the standard form even though the
        // alolan aspect points to Alola.
        assertSame(alola, resolveSpawnForm(raichu, spawn("raichu form=alola")));
        assertSame(raichu.getStandardForm(), resolveSpawnForm(raichu, spawn("raichu alolan form=Normal")));
    }

    @Test
    void nonPokemonDetailsKept() {
        // A SpawnDetail that is not a Pokémon spawn, with getName as the only member it supplies.
        SpawnDetail item = new SpawnDetail("apple-1", 1f, List.of(), new SpawnBucket("common"), List.of(), List.of(),
                new SpawnablePositionType("grounded"), Set.of()) {
            public class_2561 getName() { return class_2561.method_43470("Apple"); }
        };
        List<SpawnDetail> all = new ArrayList<>(detailsForSpecies("raichu"));
        all.add(item);
        // The non-Pokémon detail passes the form filter and keeps its place after the form's own
        // spawn, while raichu-1 is dropped.
        assertEquals(List.of("raichu-alolan-1", "apple-1"), ids(detailsForForm(all, raichu, alola)));
    }
}
