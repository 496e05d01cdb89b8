// Stand-in for Cobblemon's SurfaceTypeSpawningCondition: conditions of spawns on a fluid's surface.
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import net.minecraft.class_3611;

public class SurfaceTypeSpawningCondition extends AreaTypeSpawningCondition<Object> {
    /**
     * Unlike Cobblemon's var properties, no setters: null unless set reflectively.
     */
    private Integer minDepth;
    private Integer maxDepth;
    private RegistryLikeCondition<class_3611> fluid;

    public Integer getMinDepth() { return minDepth; }

    public Integer getMaxDepth() { return maxDepth; }

    public RegistryLikeCondition<class_3611> getFluid() { return fluid; }
}
