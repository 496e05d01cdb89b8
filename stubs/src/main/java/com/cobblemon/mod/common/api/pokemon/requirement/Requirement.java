// Stand-in for Cobblemon's Requirement: a condition an evolution needs.
package com.cobblemon.mod.common.api.pokemon.requirement;

public interface Requirement {
}
