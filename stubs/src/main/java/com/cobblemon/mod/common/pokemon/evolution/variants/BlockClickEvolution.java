// Stand-in for Cobblemon's BlockClickEvolution: evolves when a matching block is clicked with it.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import net.minecraft.class_2248;

public class BlockClickEvolution extends EvolutionFields {
    private RegistryLikeCondition<class_2248> requiredContext;

    public RegistryLikeCondition<class_2248> getRequiredContext() { return requiredContext; }
}
