// Stand-in for Cobblemon's SpawnDetail: one entry of a spawn pool (weight, bucket, conditions, biomes).
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnablePositionType;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.multiplier.WeightMultiplier;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public abstract class SpawnDetail {
    private final String id;
    private final float weight;
    private final List<WeightMultiplier> weightMultipliers;
    private final SpawnBucket bucket;
    private final List<SpawningCondition<?>> conditions;
    private final List<SpawningCondition<?>> anticonditions;
    private final SpawnablePositionType spawnablePositionType;
    private final Set<class_2960> validBiomes;

    protected SpawnDetail(String id, float weight, List<WeightMultiplier> weightMultipliers, SpawnBucket bucket,
                          List<SpawningCondition<?>> conditions, List<SpawningCondition<?>> anticonditions,
                          SpawnablePositionType spawnablePositionType, Set<class_2960> validBiomes) {
        this.id = id;
        this.weight = weight;
        this.weightMultipliers = weightMultipliers;
        this.bucket = bucket;
        this.conditions = conditions;
        this.anticonditions = anticonditions;
        this.spawnablePositionType = spawnablePositionType;
        this.validBiomes = validBiomes;
    }

    public String getId() { return id; }

    public abstract class_2561 getName();

    public float getWeight() { return weight; }

    public List<WeightMultiplier> getWeightMultipliers() { return weightMultipliers; }

    public SpawnBucket getBucket() { return bucket; }

    /** Composite conditions are not modelled by the stand-in: always null. */
    public Object getCompositeCondition() { return null; }

    public List<SpawningCondition<?>> getConditions() { return conditions; }

    public List<SpawningCondition<?>> getAnticonditions() { return anticonditions; }

    public SpawnablePositionType getSpawnablePositionType() { return spawnablePositionType; }

    /** The biomes of the world where the conditions' biome tests pass and no anti-condition's does. */
    public Set<class_2960> getValidBiomes() { return validBiomes; }
}
