// Stand-in for Cobblemon's WeightMultiplier: multiplies a spawn's weight while its conditions hold.
package com.cobblemon.mod.common.api.spawning.multiplier;

import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;

import java.util.List;

public final class WeightMultiplier {
    private final float multiplier;
    private final List<SpawningCondition<?>> conditions;
    private final List<SpawningCondition<?>> anticonditions;

    public WeightMultiplier(float multiplier, List<SpawningCondition<?>> conditions,
                            List<SpawningCondition<?>> anticonditions) {
        this.multiplier = multiplier;
        this.conditions = conditions;
        this.anticonditions = anticonditions;
    }

    public float getMultiplier() { return multiplier; }

    public List<SpawningCondition<?>> getConditions() { return conditions; }

    public List<SpawningCondition<?>> getAnticonditions() { return anticonditions; }
}
