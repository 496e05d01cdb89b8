/*
 * Builds a form's base-stats readout for display on the client. Each row has a label padded with
 * spaces to a target pixel width measured by the client font, a value coloured by tier, and an
 * 8-cell bar. The total row comes first, then a blank line, then the six stats in a fixed order.
 * Colour tiers and bar length both scale against a reference value: one for single stats and a
 * larger one for the total. Needs the client instance and its font when called.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the per-species base-stats readout: HP, Attack, Defence, Sp. Atk,
 * Sp. Def, Speed + a total, each row prefixed with a colour-coded text label
 * and a short mini bar showing relative size.
 *
 * <p>Client-side. Stateless static utility.
 */
public final class StatsLines {

    private StatsLines() {}

    /**
     * Returns an empty list for a null form and a single "No stats" line for a null or empty stat
     * map. The total adds every entry in the map, including any stat outside the six displayed.
     */
    public static List<String> buildStatsLines(FormData form) {
        List<String> lines = new ArrayList<>();
        if (form == null) return lines;
        Map<Stat, Integer> stats = form.getBaseStats();
        if (stats == null || stats.isEmpty()) {
            lines.add("No stats");
            return lines;
        }
        // Width the label plus padding should reach
        int desiredFontWidth = 80;
        // Rows are built in map iteration order and stored by stat, so the fixed display order can
        // be applied afterwards.
        Map<Stat, String> finalizedStrings = new HashMap<>();
        // Sum of all base stats
        int total = 0;
        for (Map.Entry<Stat, Integer> entry : stats.entrySet()) {
            total += entry.getValue();
            String statText = entry.getKey().getDisplayName().getString();
            String displayText = StatsLines.getDisplayText(false, entry.getValue(), statText, desiredFontWidth);
            finalizedStrings.put(entry.getKey(), displayText);
        }

        // This fixed order decides the row order, whatever order the map iterates in.
        List<Stat> displayOrder = List.of(
                Stats.HP,
                Stats.ATTACK,
                Stats.DEFENCE,
                Stats.SPECIAL_ATTACK,
                Stats.SPECIAL_DEFENCE,
                Stats.SPEED);
        lines.add(StatsLines.getDisplayText(true, total, "Total", desiredFontWidth));
        lines.add(" ");
        for (Stat stat : displayOrder) {
            lines.add(finalizedStrings.get(stat));
        }
        return lines;
    }

    /**
     * The reference value is 130 for a single stat and 600 for the total. Tier colours and bar
     * length are both measured against it.
     */
    private static int getBestCategoryValue(boolean statTotal) {
        int bestCategory = 130;
        if (statTotal) {
            bestCategory = 600;
        }
        return bestCategory;
    }

    /**
     * With a reference of 130, the tier limits are 59.8, 75.4, 89.7 and 104, and 130 or more gets
     * 'a'. With the total's reference of 600, they are 276, 348, 414, 480 and 600. The returned
     * character is placed after "§" as a formatting code.
     */
    private static char getTextColorForStatValue(boolean statTotal, int value) {
        // Colour tiers from weak to strong, relative to the best value
        int bestCategory = StatsLines.getBestCategoryValue(statTotal);
        if (value <= /* bad */ bestCategory * .46) {
            return '4';
        } else if (value <= /* below average */ bestCategory * .58) {
            return 'G';
        } else if (value <= /* average */ bestCategory * .69) {
            return 'L';
        } else if (value <= /* above average */ bestCategory * .80) {
            return 'e';
        } else if (value < /* best */ bestCategory) {
            return 'D';
        } else {
            return 'a';
        }
    }

    @NotNull
    private static String getDisplayText(boolean statTotal, Integer value, String statText, int desiredFontWidth) {
        int fontWidth = class_310.method_1551().field_1772.method_1727(statText + ":");
        int spaceWidth = class_310.method_1551().field_1772.method_1727(" ");
        // Keeps the padding division from dividing by zero if the font reports a zero width.
        if (spaceWidth <= 0) {
            spaceWidth = 1;
        }
        // Integer division rounds down, so padding can fall short by up to one space. Example:
        // target 80, label width 30, space width 4 gives 12 spaces.
        int spacesToAdd = (desiredFontWidth - fontWidth) / spaceWidth;

        // A label wider than the target gets no padding, because String.repeat throws on a
        // negative count.
        spacesToAdd = Math.max(0, spacesToAdd);

        char colorChar = 'b';
        if (statTotal) {
            colorChar = 'a';
        }

        // Bar length scales with the square of the stat relative to the best value
        int bestValue = getBestCategoryValue(statTotal);
        // value*value is computed in int and then divided as a float. Example: 65 against 130
        // gives 0.25, or 2 cells; 100 gives about 0.59, or 5 cells.
        float pct = (value * value) / ((float) bestValue * bestValue);
        if (pct > 1.0) {
            pct = 1.0f;
        }

        int maxEquals = 8;
        // Rounding up means any positive value shows at least one '=', and only zero shows an
        // empty bar.
        int nEquals = (int) Math.ceil(pct * maxEquals);
        int nSpaces = maxEquals - nEquals;
        String equalText = "=".repeat(nEquals) +
                           " ".repeat(nSpaces);
        String textVal = String.valueOf(value);
        // Values under three digits get extra spaces so the bars line up: "65" is followed by two
        // spaces and "100" by one.
        int textValSpaces = Math.max(3 - textVal.length(), 0);
        String spaceSep = " ".repeat(1+textValSpaces);

        // Example shape: coloured label, reset, ": ", padding, tier-coloured value, reset,
        // spacing, then "[=====   ]".
        return "§"
                             + colorChar
                             + statText
                             + "§r: "
                             + " ".repeat(spacesToAdd)
                             + "§"
                             + StatsLines.getTextColorForStatValue(statTotal, value)
                             + textVal
                             + "§r"
                             + spaceSep + "["
                             + equalText
                             + "]";
    }
}
