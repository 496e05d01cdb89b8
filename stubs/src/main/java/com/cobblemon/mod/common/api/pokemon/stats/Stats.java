// Stand-in for Cobblemon's Stats: the six permanent stats.
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.Locale;

import net.minecraft.class_2561;

public enum Stats implements Stat {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    /** Translatable "cobblemon.stat.NAME.name", e.g. "cobblemon.stat.special_attack.name". */
    @Override
    public class_2561 getDisplayName() {
        return class_2561.method_43471("cobblemon.stat." + name().toLowerCase(Locale.ROOT) + ".name");
    }
}
