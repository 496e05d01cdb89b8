// Stand-in for Cobblemon's WeatherRequirement: rain and/or thunder wanted (null: either).
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

public class WeatherRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "weather";
    private Boolean isRaining;
    private Boolean isThundering;
}
