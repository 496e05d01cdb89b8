// Stand-in for Cobblemon's AbilityTemplate: an ability's name and its translation keys.
package com.cobblemon.mod.common.api.abilities;

public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) { this.name = name; }

    public String getName() { return name; }

    /** Translation key of the ability's name, e.g. "cobblemon.ability.static". */
    public String getDisplayName() { return "cobblemon.ability." + name; }

    /** Translation key of the ability's description, e.g. "cobblemon.ability.static.desc". */
    public String getDescription() { return "cobblemon.ability." + name + ".desc"; }
}
