// Stand-in for Cobblemon's TradeEvolution: evolves when traded, optionally for a given partner.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public class TradeEvolution extends EvolutionFields {
    private PokemonProperties requiredContext;

    /** The trade partner it must be traded for (may be an empty property string). */
    public PokemonProperties getRequiredContext() { return requiredContext; }
}
