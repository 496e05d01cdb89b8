/*
 * Builds the display lines for a form's moves: a heading per category (level-up, egg, TM,
 * evolution), each followed by move names. Each name is wrapped in its type's prefix plus "§r".
 * Names come from LocalizationTranslator.componentToString, so translatable names stay as {t:key}
 * markers until a later translate pass.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.pokemon.FormData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MovesInfoLines {
    private MovesInfoLines() {
    }

    public static List<String> buildMoveLines(FormData form) {
        List<String> lines = new ArrayList<>();
        // A null form gives an empty list, while a form without a learnset gives the single line
        // "No moves".
        if (form == null) {
            return lines;
        }

        Learnset learnset = form.getMoves();
        if (learnset == null) {
            lines.add("No moves");
            return lines;
        }

        lines.add("§2Level-Up Moves§r:");
        var levelUpMoves = learnset.getLevelUpMoves();
        if (levelUpMoves == null || levelUpMoves.isEmpty()) {
            lines.add("  None");
        } else {
            // The level keys are copied and sorted ascending, so lines come out by level; keys {7,
            // 1} print Lv 1 before Lv 7.
            List<Integer> levels = new ArrayList<>(levelUpMoves.keySet());
            Collections.sort(levels);
            for (int level : levels) {
                // Moves learned at the same level share one line, separated by ", ".
                lines.add("  Lv " + level + ": " + joinMoveNames(levelUpMoves.get(level), ','));
            }
        }

        lines.add(" ");
        lines.add("§2Egg Moves§r:");
        // Passing '\n' makes the separator a newline plus a space, so one added line holds several
        // visual lines. Every name after the first starts with a single space rather than the
        // three-space indent.
        lines.add("   " + joinMoveNames(learnset.getEggMoves(), '\n'));

        lines.add(" ");
        lines.add("§2TM Moves§r:");
        lines.add("   " + joinMoveNames(learnset.getTmMoves(), '\n'));
        
        lines.add(" ");
        lines.add("§2Evolution Moves§r:");
        // The evolution moves are streamed into a list so they fit joinMoveNames' List parameter.
        lines.add("   " + joinMoveNames(learnset.getEvolutionMoves().stream().toList(), '\n'));

        return lines;
    }

    private static String joinMoveNames(List<MoveTemplate> moves, char joinChar) {
        if (moves == null || moves.isEmpty()) {
            return "None";
        }

        List<String> names = new ArrayList<>();
        for (MoveTemplate move : moves) {
            String colorPrefix = LocalizationTranslator.typeColorPrefix(move.getElementalType());
            String name = moveName(move);
            names.add(colorPrefix.isEmpty() ? name : colorPrefix + name + "§r");
        }
        // The separator is joinChar followed by a space, so ',' gives "A, B".
        return String.join(joinChar + " ", names);
    }

    private static String moveName(MoveTemplate move) {
        return LocalizationTranslator.componentToString(move.getDisplayName());
    }
}
