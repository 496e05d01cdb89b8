// Stand-in for Cobblemon's TimeRangeRequirement: the time of day must fall in a range.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.spawning.TimeRange;

public class TimeRangeRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "time_range";
    private TimeRange range;

    public TimeRange getRange() { return range; }
}
