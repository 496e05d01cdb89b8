// Stand-in for Cobblemon's ItemInteractionEvolution: evolves when an item matching a predicate is used on it.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import net.minecraft.class_2073;

public class ItemInteractionEvolution extends EvolutionFields {
    private class_2073 requiredContext;

    public class_2073 getRequiredContext() { return requiredContext; }
}
