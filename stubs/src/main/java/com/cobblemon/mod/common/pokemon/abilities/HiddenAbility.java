// Stand-in for Cobblemon's HiddenAbility: a hidden ability slot.
package com.cobblemon.mod.common.pokemon.abilities;

import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;

public final class HiddenAbility implements PotentialAbility {
    private final AbilityTemplate template;

    public HiddenAbility(AbilityTemplate template) { this.template = template; }

    @Override
    public AbilityTemplate getTemplate() { return template; }
}
