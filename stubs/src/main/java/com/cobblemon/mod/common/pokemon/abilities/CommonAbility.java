// Stand-in for Cobblemon's CommonAbility: a regular (not hidden) ability slot.
package com.cobblemon.mod.common.pokemon.abilities;

import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;

public final class CommonAbility implements PotentialAbility {
    private final AbilityTemplate template;

    public CommonAbility(AbilityTemplate template) { this.template = template; }

    @Override
    public AbilityTemplate getTemplate() { return template; }
}
