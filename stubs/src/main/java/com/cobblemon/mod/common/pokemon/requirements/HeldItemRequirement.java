// Stand-in for Cobblemon's HeldItemRequirement: the Pokémon must hold a matching item.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import net.minecraft.class_2073;

public class HeldItemRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "held_item";
    private class_2073 itemCondition;

    public class_2073 getItemCondition() { return itemCondition; }
}
