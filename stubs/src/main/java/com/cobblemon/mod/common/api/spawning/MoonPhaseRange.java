// Stand-in for Cobblemon's MoonPhaseRange: ranges of moon phases (0..7).
package com.cobblemon.mod.common.api.spawning;

import java.util.List;

import kotlin.ranges.IntRange;

public final class MoonPhaseRange {
    private final List<IntRange> ranges;

    public MoonPhaseRange(List<IntRange> ranges) { this.ranges = List.copyOf(ranges); }

    public List<IntRange> getRanges() { return ranges; }

    @Override
    public String toString() { return ranges.toString(); }
}
