// Stand-in for Cobblemon's Learnset: the moves a form learns by level, egg, TM and evolution.
package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Learnset {
    private final Map<Integer, List<MoveTemplate>> levelUpMoves;
    private final List<MoveTemplate> eggMoves;
    private final List<MoveTemplate> tmMoves;
    private final Set<MoveTemplate> evolutionMoves;

    public Learnset(Map<Integer, List<MoveTemplate>> levelUpMoves, List<MoveTemplate> eggMoves,
                    List<MoveTemplate> tmMoves, Set<MoveTemplate> evolutionMoves) {
        this.levelUpMoves = levelUpMoves;
        this.eggMoves = eggMoves;
        this.tmMoves = tmMoves;
        this.evolutionMoves = evolutionMoves;
    }

    public Map<Integer, List<MoveTemplate>> getLevelUpMoves() { return levelUpMoves; }

    public List<MoveTemplate> getEggMoves() { return eggMoves; }

    public List<MoveTemplate> getTmMoves() { return tmMoves; }

    public Set<MoveTemplate> getEvolutionMoves() { return evolutionMoves; }
}
