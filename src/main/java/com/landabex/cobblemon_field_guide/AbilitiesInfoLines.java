package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the "Abilities" section lines for a Cobblemon species form: the abilities and hidden
 * ability available to it.
 */
public final class AbilitiesInfoLines {

    private AbilitiesInfoLines() {}

    /**
     * Returns a list of display lines: each ability's name (marked when hidden) followed by its
     * description, with a blank line between entries.
     */
    public static List<String> buildAbilityLines(FormData form) {
        List<String> lines = new ArrayList<>();
        // A null form yields an empty list with no placeholder line, unlike an empty pool, which
        // yields "No abilities".
        if (form == null) return lines;
        AbilityPool pool = form.getAbilities();
        if (pool == null || pool.isEmpty()) {
            lines.add("No abilities");
            return lines;
        }
        // Collect unique templates in pool order, tracking whether the ability is hidden — an
        // ability might appear both as a normal and hidden slot; prefer non-hidden.
        Map<String, AbilityTemplate> templates = new LinkedHashMap<>();
        // Keyed by display name, so templates sharing a name collapse to the first one seen; a
        // name's flag can change from hidden to not hidden, never back.
        Map<String, Boolean> hiddenByName = new HashMap<>();
        for (PotentialAbility pa : pool) {
            AbilityTemplate t = pa.getTemplate();
            // Entries without a template are skipped; if every entry is skipped, the section comes
            // out empty rather than "No abilities".
            if (t == null) continue;
            boolean isHidden = pa instanceof HiddenAbility;
            String key = t.getDisplayName();
            if (!templates.containsKey(key)) {
                templates.put(key, t);
                hiddenByName.put(key, isHidden);
            } else if (!isHidden) {
                // keep earliest occurrence but ensure it's not flagged hidden if a non-hidden occurrence appears
                hiddenByName.put(key, false);
            }
        }
        boolean first = true;
        for (Map.Entry<String, AbilityTemplate> e : templates.entrySet()) {
            // A single-space line separates entries, with none before the first.
            if (!first) lines.add(" ");
            first = false;
            AbilityTemplate t = e.getValue();
            // Every key in templates got a flag when it was inserted, so this lookup never returns
            // null.
            String tag = hiddenByName.get(e.getKey()) ? " (Hidden)" : "";
            lines.add("§q{t:" + t.getDisplayName() + "}§r" + tag);
            lines.add("  {t:" + t.getDescription() + "}");
        }
        return lines;
    }
}
