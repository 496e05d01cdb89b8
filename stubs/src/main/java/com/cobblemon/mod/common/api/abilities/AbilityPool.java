// Stand-in for Cobblemon's AbilityPool: the abilities a form can have, in declared order.
package com.cobblemon.mod.common.api.abilities;

import java.util.Iterator;
import java.util.List;

public final class AbilityPool implements Iterable<PotentialAbility> {
    private final List<PotentialAbility> entries;

    public AbilityPool(List<PotentialAbility> entries) { this.entries = List.copyOf(entries); }

    public boolean isEmpty() { return entries.isEmpty(); }

    @Override
    public Iterator<PotentialAbility> iterator() { return entries.iterator(); }
}
