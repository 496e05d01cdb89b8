// Stand-in for Cobblemon's BlockTagCondition: a block condition naming a block tag.
package com.cobblemon.mod.common.registry;

import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;

import net.minecraft.class_2248;
import net.minecraft.class_6862;

public class BlockTagCondition extends RegistryLikeTagCondition<class_2248> {
    public BlockTagCondition(class_6862<class_2248> tag) { super(tag); }
}
