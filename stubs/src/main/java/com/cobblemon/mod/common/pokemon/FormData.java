// Stand-in for Cobblemon's FormData: one form of a species (types, stats, moves, evolutions...).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_4048;

public final class FormData {
    private final String name;
    private final List<String> aspects;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final Map<Stat, Integer> baseStats;
    private final AbilityPool abilities;
    private final Set<EggGroup> eggGroups;
    private final Learnset moves;
    private final Set<Evolution> evolutions;
    private final PreEvolution preEvolution;
    private final class_4048 hitbox;
    private final DropTable drops;

    public FormData(String name, List<String> aspects, ElementalType primaryType, ElementalType secondaryType,
                    Map<Stat, Integer> baseStats, AbilityPool abilities, Set<EggGroup> eggGroups, Learnset moves,
                    Set<Evolution> evolutions, PreEvolution preEvolution, class_4048 hitbox, DropTable drops) {
        this.name = name;
        this.aspects = aspects;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.baseStats = baseStats;
        this.abilities = abilities;
        this.eggGroups = eggGroups;
        this.moves = moves;
        this.evolutions = evolutions;
        this.preEvolution = preEvolution;
        this.hitbox = hitbox;
        this.drops = drops;
    }

    /** The form's name; the standard form is "Normal". */
    public String getName() { return name; }

    /** The aspects that select this form (none for the standard form). */
    public List<String> getAspects() { return aspects; }

    public ElementalType getPrimaryType() { return primaryType; }

    /** The second type, or null for a single-typed form. */
    public ElementalType getSecondaryType() { return secondaryType; }

    public Map<Stat, Integer> getBaseStats() { return baseStats; }

    public AbilityPool getAbilities() { return abilities; }

    public Set<EggGroup> getEggGroups() { return eggGroups; }

    public Learnset getMoves() { return moves; }

    public Set<Evolution> getEvolutions() { return evolutions; }

    /** The form's pre-evolution, or null. */
    public PreEvolution getPreEvolution() { return preEvolution; }

    public class_4048 getHitbox() { return hitbox; }

    /** The form's own drop table (empty when it declares none). */
    public DropTable getDrops() { return drops; }

    @Override
    public String toString() { return name; }
}
