// Stand-in for Cobblemon's SeafloorTypeSpawningCondition: conditions of spawns on the sea floor.
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import java.util.List;

import net.minecraft.class_2248;

public class SeafloorTypeSpawningCondition extends AreaTypeSpawningCondition<Object> {
    private List<RegistryLikeCondition<class_2248>> neededBaseBlocks;

    public List<RegistryLikeCondition<class_2248>> getNeededBaseBlocks() { return neededBaseBlocks; }
}
