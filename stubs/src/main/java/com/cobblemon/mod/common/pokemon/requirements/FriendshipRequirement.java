// Stand-in for Cobblemon's FriendshipRequirement: a minimum friendship.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

public class FriendshipRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "friendship";
    private int amount;

    public int getAmount() { return amount; }
}
