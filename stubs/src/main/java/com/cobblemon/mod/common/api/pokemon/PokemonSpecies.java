// Stand-in for Cobblemon's PokemonSpecies registry: every loaded species, looked up by id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PokemonSpecies {
    private static volatile List<Species> species = List.of();
    private static volatile Map<String, Species> byName = Map.of();

    private PokemonSpecies() {}

    /** Every species, in the order they were loaded. */
    public static Collection<Species> getSpecies() { return species; }

    /** The species whose id path is name (e.g. "pikachu"), or null. */
    public static Species getByName(String name) { return name == null ? null : byName.get(name); }

    /** Replaces every species (used by the stand-in data loader). */
    public static synchronized void replaceAll(List<Species> all) {
        Map<String, Species> map = new HashMap<>();
        for (Species s : all) map.put(s.getResourceIdentifier().method_12832(), s);
        species = List.copyOf(all);
        byName = Map.copyOf(map);
    }
}
