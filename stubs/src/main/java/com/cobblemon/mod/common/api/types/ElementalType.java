// Stand-in for Cobblemon's ElementalType: a type's name, translatable display name and colour.
package com.cobblemon.mod.common.api.types;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class ElementalType {
    private final String name;
    private final int hue;

    ElementalType(String name, int hue) {
        this.name = name;
        this.hue = hue;
    }

    /** Lowercase name, e.g. "fire". */
    public String getName() { return name; }

    /** Translatable "cobblemon.type.NAME". */
    public class_5250 getDisplayName() { return class_2561.method_43471("cobblemon.type." + name); }

    /** The type's colour as 0xFFRRGGBB. */
    public int getHue() { return hue; }

    @Override
    public String toString() { return name; }
}
