// Stand-in for Cobblemon's MoveTemplate: a move's name, type and translatable display name.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.types.ElementalType;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class MoveTemplate {
    private final String name;
    private final ElementalType elementalType;

    public MoveTemplate(String name, ElementalType elementalType) {
        this.name = name;
        this.elementalType = elementalType;
    }

    public String getName() { return name; }

    public ElementalType getElementalType() { return elementalType; }

    /** Translatable "cobblemon.move.NAME". */
    public class_5250 getDisplayName() { return class_2561.method_43471("cobblemon.move." + name); }

    @Override
    public String toString() { return name; }
}
