// Stand-in for Cobblemon's BlockIdentifierCondition: a block condition naming one block.
package com.cobblemon.mod.common.registry;

import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;

import net.minecraft.class_2248;
import net.minecraft.class_2960;

public class BlockIdentifierCondition extends RegistryLikeIdentifierCondition<class_2248> {
    public BlockIdentifierCondition(class_2960 identifier) { super(identifier); }
}
