// Stand-in for Cobblemon's LevelRequirement: a level range.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

public class LevelRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "level";
    private int minLevel = 1;
    private int maxLevel = Integer.MAX_VALUE;

    public int getMinLevel() { return minLevel; }

    public int getMaxLevel() { return maxLevel; }
}
