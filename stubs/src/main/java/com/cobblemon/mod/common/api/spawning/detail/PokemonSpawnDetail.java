// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn detail that spawns the Pokémon its properties describe.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnablePositionType;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.multiplier.WeightMultiplier;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;
    private final String displayName;

    public PokemonSpawnDetail(String id, PokemonProperties pokemon, String displayName, float weight,
                              List<WeightMultiplier> weightMultipliers, SpawnBucket bucket,
                              List<SpawningCondition<?>> conditions, List<SpawningCondition<?>> anticonditions,
                              SpawnablePositionType spawnablePositionType, Set<class_2960> validBiomes) {
        super(id, weight, weightMultipliers, bucket, conditions, anticonditions, spawnablePositionType, validBiomes);
        this.pokemon = pokemon;
        this.displayName = displayName;
    }

    public PokemonProperties getPokemon() { return pokemon; }

    /**
     * The detail's display name: its translation key when the data gives one, else the species'
     * translated name, else the property string as it is.
     */
    @Override
    public class_2561 getName() {
        if (displayName != null) return class_2561.method_43471(displayName);
        String speciesId = pokemon.getSpecies();
        Species species = speciesId == null ? null : PokemonSpecies.getByName(speciesId.toLowerCase());
        if (species != null) return species.getTranslatedName();
        return class_2561.method_43470(pokemon.getOriginalString());
    }
}
