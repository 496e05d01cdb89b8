package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.pokemon.FormData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Builds the breeding/egg group lines for a Cobblemon species form.
 */
public final class BreedingInfoLines {

    private BreedingInfoLines() {}

    /**
     * Returns a list of display lines for the "Breeding" section. Empty list (not null) if the
     * form is null. Egg groups are sorted alphabetically.
     */
    public static List<String> buildBreedingLines(FormData form) {
        List<String> lines = new ArrayList<>();
        // A null form yields an empty list with no header; a form with no egg groups still gets
        // the header plus "None".
        if (form == null) return lines;
        lines.add("§2Egg Groups§r:");
        Set<EggGroup> groups = form.getEggGroups();
        if (groups == null || groups.isEmpty()) {
            lines.add("  None");
            return lines;
        }
        List<String> names = new ArrayList<>();
        for (EggGroup g : groups) {
            names.add(formatEggGroup(g));
        }
        // Sorting the formatted names rather than the enum constants orders the groups by the text
        // the player sees.
        Collections.sort(names);
        lines.add("  " + String.join(", ", names));
        return lines;
    }

    private static String formatEggGroup(EggGroup g) {
        // Convert SCREAMING_SNAKE to Title Case
        StringBuilder sb = new StringBuilder();
        for (String part : g.name().toLowerCase().split("_")) {
            // Empty pieces from leading, trailing or doubled underscores are skipped, so charAt(0)
            // always has a character; e.g. "HUMAN_LIKE" becomes "Human Like".
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(" ");
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }
}
