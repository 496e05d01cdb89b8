// Stand-in for Cobblemon's SpawnPool: the spawn details of a world.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;

import java.util.List;

public final class SpawnPool {
    private volatile List<SpawnDetail> details = List.of();

    public List<SpawnDetail> getDetails() { return details; }

    /** Replaces every detail (used by the stand-in data loader). */
    public void replaceDetails(List<SpawnDetail> newDetails) { details = List.copyOf(newDetails); }
}
