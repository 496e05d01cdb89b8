// Stand-in for Cobblemon's SpawnBucket: a rarity bucket such as "common".
package com.cobblemon.mod.common.api.spawning;

public final class SpawnBucket {
    private final String name;

    public SpawnBucket(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
