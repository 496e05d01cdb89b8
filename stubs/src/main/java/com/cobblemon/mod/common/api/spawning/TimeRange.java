// Stand-in for Cobblemon's TimeRange: ranges of the day's ticks (0..23999), with named presets.
package com.cobblemon.mod.common.api.spawning;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;

public final class TimeRange {
    /** Kotlin-style companion holding the presets: TimeRange.Companion.getTimeRanges(). */
    public static final Companion Companion = new Companion();

    private final List<IntRange> ranges;

    public TimeRange(List<IntRange> ranges) { this.ranges = List.copyOf(ranges); }

    public List<IntRange> getRanges() { return ranges; }

    @Override
    public String toString() { return ranges.toString(); }

    public static final class Companion {
        private final Map<String, TimeRange> timeRanges;

        private Companion() {
            Map<String, TimeRange> m = new LinkedHashMap<>();
            m.put("any", new TimeRange(List.of(new IntRange(0, 23999))));
            m.put("day", new TimeRange(List.of(new IntRange(0, 11999))));
            m.put("night", new TimeRange(List.of(new IntRange(12000, 23999))));
            m.put("morning", new TimeRange(List.of(new IntRange(0, 5999))));
            m.put("afternoon", new TimeRange(List.of(new IntRange(6000, 11999))));
            m.put("dusk", new TimeRange(List.of(new IntRange(12000, 13799))));
            m.put("dawn", new TimeRange(List.of(new IntRange(22200, 23999))));
            timeRanges = java.util.Collections.unmodifiableMap(m);
        }

        /** The presets by name, in a fixed order ("any" first). */
        public Map<String, TimeRange> getTimeRanges() { return timeRanges; }
    }
}
