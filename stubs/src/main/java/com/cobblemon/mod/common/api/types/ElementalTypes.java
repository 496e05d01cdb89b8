// Stand-in for Cobblemon's ElementalTypes: the eighteen types, in the usual order.
package com.cobblemon.mod.common.api.types;

import java.util.List;
import java.util.Locale;

public final class ElementalTypes {
    public static final ElementalType NORMAL = new ElementalType("normal", 0xFFA8A878);
    public static final ElementalType FIRE = new ElementalType("fire", 0xFFF08030);
    public static final ElementalType WATER = new ElementalType("water", 0xFF6890F0);
    public static final ElementalType GRASS = new ElementalType("grass", 0xFF78C850);
    public static final ElementalType ELECTRIC = new ElementalType("electric", 0xFFF8D030);
    public static final ElementalType ICE = new ElementalType("ice", 0xFF98D8D8);
    public static final ElementalType FIGHTING = new ElementalType("fighting", 0xFFC03028);
    public static final ElementalType POISON = new ElementalType("poison", 0xFFA040A0);
    public static final ElementalType GROUND = new ElementalType("ground", 0xFFE0C068);
    public static final ElementalType FLYING = new ElementalType("flying", 0xFFA890F0);
    public static final ElementalType PSYCHIC = new ElementalType("psychic", 0xFFF85888);
    public static final ElementalType BUG = new ElementalType("bug", 0xFFA8B820);
    public static final ElementalType ROCK = new ElementalType("rock", 0xFFB8A038);
    public static final ElementalType GHOST = new ElementalType("ghost", 0xFF705898);
    public static final ElementalType DRAGON = new ElementalType("dragon", 0xFF7038F8);
    public static final ElementalType DARK = new ElementalType("dark", 0xFF705848);
    public static final ElementalType STEEL = new ElementalType("steel", 0xFFB8B8D0);
    public static final ElementalType FAIRY = new ElementalType("fairy", 0xFFEE99AC);

    private static final List<ElementalType> ALL = List.of(NORMAL, FIRE, WATER, GRASS, ELECTRIC, ICE,
            FIGHTING, POISON, GROUND, FLYING, PSYCHIC, BUG, ROCK, GHOST, DRAGON, DARK, STEEL, FAIRY);

    private ElementalTypes() {}

    public static List<ElementalType> all() { return ALL; }

    /** The type with this name (any case), or null. */
    public static ElementalType get(String name) {
        for (ElementalType t : ALL) {
            if (t.getName().equals(name.toLowerCase(Locale.ROOT))) return t;
        }
        return null;
    }
}
