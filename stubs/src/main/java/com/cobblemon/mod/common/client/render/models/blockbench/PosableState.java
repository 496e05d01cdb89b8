// Stand-in for Cobblemon's PosableState: a model's animation state; here only its current aspects.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.HashSet;
import java.util.Set;

public abstract class PosableState {
    private Set<String> currentAspects = new HashSet<>();

    public Set<String> getCurrentAspects() { return currentAspects; }

    public void setCurrentAspects(Set<String> aspects) { this.currentAspects = aspects; }
}
