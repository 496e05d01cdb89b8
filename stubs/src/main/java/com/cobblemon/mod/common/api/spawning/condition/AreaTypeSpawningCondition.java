// Stand-in for Cobblemon's AreaTypeSpawningCondition: conditions of spawns in an area (height, nearby blocks).
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import java.util.List;

import net.minecraft.class_2248;

public class AreaTypeSpawningCondition<T> extends SpawningCondition<T> {
    /**
     * No setters, unlike Cobblemon's var properties: null unless set by reflection.
     */
    private Integer minHeight;
    private Integer maxHeight;
    private List<RegistryLikeCondition<class_2248>> neededNearbyBlocks;

    public Integer getMinHeight() { return minHeight; }

    public Integer getMaxHeight() { return maxHeight; }

    public List<RegistryLikeCondition<class_2248>> getNeededNearbyBlocks() { return neededNearbyBlocks; }
}
