// Stand-in for Cobblemon's CustomPokemonProperty: an extra "key=value" property of a property string.
package com.cobblemon.mod.common.api.properties;

public interface CustomPokemonProperty {
    String asString();
}
