// Stand-in for Cobblemon's PreEvolution: the species a form evolves from, looked up by id.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

public final class PreEvolution {
    private final String speciesId;

    public PreEvolution(String speciesId) { this.speciesId = speciesId; }

    /** The pre-evolution's species, or null when no loaded species has that id. */
    public Species getSpecies() { return PokemonSpecies.getByName(speciesId); }
}
