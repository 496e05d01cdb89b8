// Part of the Cobblemon stand-in: the fields every evolution variant shares (filled from JSON).
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Cobblemon's evolutions also carry optional and learnableMoves fields, which this stub lacks.
 */
abstract class EvolutionFields implements Evolution {
    private String id;
    private PokemonProperties result;
    private boolean consumeHeldItem;
    private Set<Requirement> requirements = new LinkedHashSet<>();

    public String getId() { return id; }

    @Override
    public PokemonProperties getResult() { return result; }

    @Override
    public boolean getConsumeHeldItem() { return consumeHeldItem; }

    @Override
    public Set<Requirement> getRequirements() { return requirements; }
}
