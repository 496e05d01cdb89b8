// Stand-in for Cobblemon's HasMoveTypeRequirement: the Pokémon must know a move of a type.
package com.cobblemon.mod.common.pokemon.requirements;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.types.ElementalType;

public class HasMoveTypeRequirement implements Requirement {
    public static final String ADAPTER_VARIANT = "has_move_type";
    private ElementalType type;

    public ElementalType getType() { return type; }
}
