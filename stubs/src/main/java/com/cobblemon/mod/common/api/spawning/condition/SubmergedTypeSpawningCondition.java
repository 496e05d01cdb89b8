// Stand-in for Cobblemon's SubmergedTypeSpawningCondition: conditions of spawns under a fluid.
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;

import net.minecraft.class_3611;

public class SubmergedTypeSpawningCondition extends AreaTypeSpawningCondition<Object> {
    /**
     * No setters, unlike Cobblemon's var properties: null unless set by reflection.
     */
    private Integer minDepth;
    private Integer maxDepth;
    private Boolean fluidIsSource;
    private RegistryLikeCondition<class_3611> fluid;

    public Integer getMinDepth() { return minDepth; }

    public Integer getMaxDepth() { return maxDepth; }

    public Boolean getFluidIsSource() { return fluidIsSource; }

    public RegistryLikeCondition<class_3611> getFluid() { return fluid; }
}
