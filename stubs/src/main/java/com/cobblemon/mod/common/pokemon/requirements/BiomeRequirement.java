// Stand-in for Cobblemon's BiomeRequirement: the Pokémon must be in a matching biome.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import net.minecraft.class_1959;

public class BiomeRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "biome";
    private RegistryLikeCondition<class_1959> biomeCondition;

    public RegistryLikeCondition<class_1959> getBiomeCondition() { return biomeCondition; }
}
