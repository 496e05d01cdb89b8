// Stand-in for Cobblemon's FishingSpawningCondition: conditions of spawns on a fishing rod.
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;

public class FishingSpawningCondition extends SpawningCondition<Object> {
    /**
     * No setters, unlike Cobblemon's var properties, so every field reads null unless set by
     * reflection.
     */
    private RegistryLikeCondition<class_1792> rod;
    private class_2960 rodType;
    private class_2960 bait;
    private Integer minLureLevel;
    private Integer maxLureLevel;
    private List<RegistryLikeCondition<class_2248>> neededNearbyBlocks;

    public RegistryLikeCondition<class_1792> getRod() { return rod; }

    public class_2960 getRodType() { return rodType; }

    public class_2960 getBait() { return bait; }

    public Integer getMinLureLevel() { return minLureLevel; }

    public Integer getMaxLureLevel() { return maxLureLevel; }

    public List<RegistryLikeCondition<class_2248>> getNeededNearbyBlocks() { return neededNearbyBlocks; }
}
