// Stand-in for Cobblemon's Evolution: what a form evolves into and under which requirements.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Set;

public interface Evolution {
    PokemonProperties getResult();

    boolean getConsumeHeldItem();

    Set<Requirement> getRequirements();
}
