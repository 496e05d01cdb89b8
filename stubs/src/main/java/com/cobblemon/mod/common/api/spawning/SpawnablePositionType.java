// Stand-in for Cobblemon's spawnable position type: where a spawn happens ("grounded", "surface", ...).
package com.cobblemon.mod.common.api.spawning;

public final class SpawnablePositionType {
    private final String name;

    public SpawnablePositionType(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
