// Stand-in for Cobblemon's CobblemonSpawnPools: the world spawn pool (empty on a multiplayer client).
package com.cobblemon.mod.common.api.spawning;

public final class CobblemonSpawnPools {
    public static final SpawnPool WORLD_SPAWN_POOL = new SpawnPool();

    private CobblemonSpawnPools() {}
}
