// Stand-in for Cobblemon's LevelUpEvolution: evolves on level up once its requirements hold.
package com.cobblemon.mod.common.pokemon.evolution.variants;

public class LevelUpEvolution extends EvolutionFields {
}
