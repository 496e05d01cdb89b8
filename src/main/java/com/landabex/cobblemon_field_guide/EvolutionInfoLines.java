/*
 * Turns a species form's evolution data into display strings. buildEvolutionLines walks the
 * pre-evolution and each evolution, and hands the result, method, trigger and requirements to
 * describe helpers. describeValue dispatches on the runtime type of a value to format Pokemon
 * properties, tag or identifier conditions, time ranges, item predicates, types and moves.
 * Requirement details come from reflection (public no-arg getters, a static ADAPTER_VARIANT field
 * and private weather flags), and any reflective failure is skipped rather than thrown. The §
 * sequences inside strings are Minecraft formatting codes.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.properties.CustomPokemonProperty;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.evolution.variants.BlockClickEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_2073;
import net.minecraft.class_2096;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

/**
 * Builds the "Evolution" section lines for Cobblemon species: pre-evolution, evolution variants,
 * and common requirements.
 */
public final class EvolutionInfoLines {

    private EvolutionInfoLines() {}

    /**
     * Returns a list of display lines ready for a tooltip/screen list.
     */
    public static List<String> buildEvolutionLines(FormData form) {
        List<String> lines = new ArrayList<>();
        // A null form yields an empty list, not the "Does not evolve" line.
        if (form == null) return lines;

        PreEvolution pre = form.getPreEvolution();
        if (pre != null) {
            lines.add("§qEvolves from§r: " + describePreEvolution(pre));
            // A single-space entry is the blank spacer line; it is added even when no evolutions
            // follow.
            lines.add(" ");
        }

        Set<Evolution> evolutions = form.getEvolutions();
        // A form with a pre-evolution but no evolutions ends with "Evolves from", the spacer and
        // "Does not evolve".
        if (evolutions == null || evolutions.isEmpty()) {
            lines.add("Does not evolve");
            return lines;
        }

        boolean first = true;
        for (Evolution evo : evolutions) {
            // The dashed separator and spacer go only between evolutions, so a single evolution
            // gets none; display order is whatever order the set's iterator yields.
            if (!first) {
                lines.add("---------");
                lines.add(" ");
            }
            first = false;
            lines.add("§qEvolves into§r: " + describeResult(evo.getResult()));
            lines.add("§9Method§r: " + describeMethod(evo));

            // Null for level-up, unknown evolution classes and any evolution whose required
            // context is null, and then no Trigger line is added.
            String trigger = describeTrigger(evo);
            if (trigger != null) {
                lines.add("§9Trigger§r: " + trigger);
            }
            if (evo.getConsumeHeldItem()) {
                lines.add("§9Consumes held item§r: true");
            }
            // Each requirement becomes its own line; a null set adds nothing.
            Set<Requirement> reqs = evo.getRequirements();
            if (reqs != null) {
                for (Requirement r : reqs) {
                    lines.add("§5Requirement§r: " + describeRequirement(r));
                }
            }
        }
        return lines;
    }

    private static String describeResult(PokemonProperties res) {
        // Never returns null, so callers can concatenate the result directly.
        if (res == null) return "?";
        String desc = describePokemonProperties(res);
        return desc != null ? desc : "?";
    }

    private static String describePreEvolution(PreEvolution pre) {
        Species sp = pre.getSpecies();
        return sp != null ? sp.getName() : "?";
    }

    private static String describePokemonProperties(PokemonProperties props) {
        if (props == null) return null;

        String speciesId = props.getSpecies();
        // Without a species id the raw property string is shown as it is; if that is null too,
        // describeResult turns it into "?".
        if (speciesId == null) return props.getOriginalString();

        // Looked up in lower case; an unknown id keeps the raw id as the displayed name and skips
        // form detection.
        Species sp = PokemonSpecies.getByName(speciesId.toLowerCase());
        String baseName = sp != null ? sp.getName() : speciesId;

        // Try to identify form via aspects
        String name = baseName;
        Set<String> aspects = props.getAspects();
        if (sp != null && aspects != null && !aspects.isEmpty()) {
            FormData form = sp.getForm(aspects);
            // Base forms, meaning the standard form or one named "original" in any case, show just
            // the species name; another form named X gives "X Raichu".
            if (form != null && !"original".equalsIgnoreCase(form.getName()) && form != sp.getStandardForm()) {
                name = form.getName() + " " + baseName;
            }
        }

        // Collect extra properties to display
        List<String> extras = new ArrayList<>();

        // Custom string-serializable properties
        List<CustomPokemonProperty> customs = props.getCustomProperties();
        // Only non-blank custom property strings are kept.
        if (customs != null) {
            for (CustomPokemonProperty cp : customs) {
                String s = cp.asString();
                if (s != null && !s.isBlank()) {
                    extras.add(s);
                }
            }
        }

        // Append whatever follows the species id in originalString
        if (props.getOriginalString() != null && props.getOriginalString().length() > speciesId.length() + 1) {
            // Drops the species id plus one separating character: for "raichu
            // held_item=cobblemon:chestnut" the length 35 exceeds 6+1, so
            // "held_item=cobblemon:chestnut" is kept.
            extras.add(props.getOriginalString().substring(speciesId.length() + 1));
        }

        if (!extras.isEmpty()) {
            // Extras go in braces after the name, e.g. "Raichu {held_item=cobblemon:chestnut}".
            name = name + " {" + String.join(", ", extras) + "}";
        }
        return name;
    }

    /**
     * Extracts a held_item value (e.g. "cobblemon:chestnut") from an originalString like
     * "raichu held_item=cobblemon:chestnut".  Returns null if not present.
     */
    private static String extractHeldItem(String originalString) {
        if (originalString == null || originalString.isBlank()) return null;
        for (String token : originalString.trim().split("\\s+")) {
            int eq = token.indexOf('=');
            if (eq <= 0) continue;
            String key = token.substring(0, eq).toLowerCase();
            if (key.equals("held_item") || key.equals("helditem") || key.equals("item")) {
                String val = token.substring(eq + 1).trim();
                if (!val.isEmpty()) return val;
            }
        }
        return null;
    }

    /**
     * Describes how the Pokemon evolves. E.g., "Level up", "Use item", "Trade".
     */
    private static String describeMethod(Evolution evo) {
        // Known variants get fixed labels; any other class falls back to its simple class name.
        if (evo instanceof LevelUpEvolution) return "Level up";
        if (evo instanceof ItemInteractionEvolution) return "Use item";
        if (evo instanceof TradeEvolution) return "Trade";
        if (evo instanceof BlockClickEvolution) return "Interact with block";
        return evo.getClass().getSimpleName();
    }

    /**
     * Describes the trigger context for item/block/trade evolutions.
     */
    private static String describeTrigger(Evolution evo) {
        // Each branch needs a non-null context; a null context falls through to the later checks
        // and finally to null.
        if (evo instanceof ItemInteractionEvolution ie && ie.getRequiredContext() != null) {
            return describeValue(ie.getRequiredContext());
        }
        if (evo instanceof TradeEvolution te && te.getRequiredContext() != null) {
            // describeResult gives "?" rather than null, so an unresolvable context shows as
            // "trade for ?"; the Link Cable text appears only when the description is blank.
            String tradeWith = describeResult(te.getRequiredContext());
            if (tradeWith != null && !tradeWith.isBlank()) {
                return "trade for " + tradeWith;
            }
            return "trade or Link Cable";
        }
        if (evo instanceof BlockClickEvolution bce && bce.getRequiredContext() != null) {
            return describeValue(bce.getRequiredContext());
        }
        return null;
    }

    /**
     * Describes a single evolution requirement.
     */
    private static String describeRequirement(Requirement r) {
        // Weather is handled separately because its flags are read from private fields, not
        // getters.
        if (r instanceof WeatherRequirement wr) {
            return variantName(r) + " {weather: " + describeWeather(wr) + "}";
        }

        String variant = variantName(r);

        // Generically list the values of all public no-arg get*() accessors.
        List<String> params = new ArrayList<>();
        // getDeclaredMethods covers only methods declared on the requirement's own class, not
        // inherited getters, and returns them in no particular order, so parameter order can vary.
        for (Method m : r.getClass().getDeclaredMethods()) {
            if (m.getParameterCount() != 0) continue;
            if (!Modifier.isPublic(m.getModifiers())) continue;
            String n = m.getName();
            if (!n.startsWith("get") || n.length() <= 3) continue;
            if (n.equals("getClass")) continue;
            Object val;
            // A getter that throws is skipped instead of failing the whole line.
            try {
                val = m.invoke(r);
            } catch (Throwable ignored) {
                continue;
            }
            if (val == null) continue;
            // Strips "get" and lower-cases the next letter: getMinLevel becomes "minLevel".
            String label = Character.toLowerCase(n.charAt(3)) + n.substring(4);
            // Skip maxLevel when it's above 100
            if ("maxLevel".equals(label) && val instanceof Integer vi && vi > 100) continue;
            params.add(label + ": " + describeValue(val));
        }
        // A variant "level" with getMinLevel returning 16 gives "level {minLevel: 16}"; with no
        // readable getters only the variant name is shown.
        return params.isEmpty() ? variant : variant + " {" + String.join(", ", params) + "}";
    }

    /**
     * Returns the value of the public static ADAPTER_VARIANT field via reflection. Falls back to
     * the simple class name if it is missing or null.
     */
    private static String variantName(Object obj) {
        try {
            // getField finds public fields, including inherited ones; the null receiver works
            // because the field is read as static.
            Object v = obj.getClass().getField("ADAPTER_VARIANT").get(null);
            if (v != null) {
                return v.toString();
            }
        } catch (Throwable ignored) {}
        return obj.getClass().getSimpleName();
    }

    /**
     * Converts any parameter value to a human-readable string.
     */
    private static String describeValue(Object val) {
        if (val instanceof PokemonProperties pp) {
            return describePokemonProperties(pp);
        }
        if (val instanceof RegistryLikeTagCondition<?> tagCond) {
            // Tag conditions print the tag's comp_327 value; identifier conditions print the
            // identifier itself.
            return tagCond.getTag().comp_327().toString();
        }
        if (val instanceof RegistryLikeIdentifierCondition<?> idCond) {
            return idCond.getIdentifier().toString();
        }
        if (val instanceof TimeRange tr) {
            // The raw ranges text is passed to SpawnInfoLines so time ranges read the same way as
            // in the spawn section.
            return SpawnInfoLines.appendTimeRangePresetSuffix(tr, String.valueOf(tr.getRanges()));
        }
        if (val instanceof class_2073 ip) {
            return describeItemPredicate(ip);
        }
        if (val instanceof ElementalType et) {
            return et.getName();
        }
        if (val instanceof MoveTemplate mt) {
            return mt.getName();
        }
        // Fallback for any other type; a null value prints as "null".
        return String.valueOf(val);
    }

    /** Describes the weather a requirement asks for, read from its private fields. */
    private static String describeWeather(WeatherRequirement wr) {
        Object raining    = readField(wr, "isRaining");
        Object thundering = readField(wr, "isThundering");

        // Thunder is checked first, so both flags true gives "Thunder"; raining false gives
        // "Clear"; flags that are missing or unreadable come back null and give "Any".
        if (Boolean.TRUE.equals(thundering)) return "Thunder";
        if (Boolean.TRUE.equals(raining))    return "Rain";
        if (Boolean.FALSE.equals(raining))   return "Clear";
        return "Any";
    }

    /** Reads a declared field by name using reflection, returns null on failure. */
    private static Object readField(Object obj, String name) {
        try {
            Field f = obj.getClass().getDeclaredField(name);
            // Needed because the fields are read by name and may be private; any failure here
            // yields null.
            f.setAccessible(true);
            return f.get(obj);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * class_2073 is a record; used components: comp_1784 (Optional<class_6885>), comp_1785 (class_2096.class_2100).
     */
    private static String describeItemPredicate(class_2073 ip) {
        List<String> parts = new ArrayList<>();
        // Only components that differ from the defaults are listed: an empty item set and a count
        // equal to class_2096.class_2100.field_9708 add nothing, and with neither the text is "any
        // item".
        var itemSet = ip.comp_1784();
        if (itemSet.isPresent()) {
            parts.add("items: " + describeItemHolderSet(itemSet.get()));
        }
        var count = ip.comp_1785();
        if (!count.equals(class_2096.class_2100.field_9708)) {
            parts.add("count: " + describeIntBounds(count));
        }
        return parts.isEmpty() ? "any item" : String.join(", ", parts);
    }

    private static String describeItemHolderSet(class_6885<class_1792> set) {
        // The set is an Either: the tag branch prints "#" plus the tag's comp_327, and the holder
        // branch lists each holder's method_55840 string.
        return set.method_40248().map(
            tag -> "#" + tag.comp_327(),
            holders -> {
                List<String> ids = new ArrayList<>();
                for (class_6880<class_1792> h : holders) {
                    ids.add(h.method_55840());
                }
                return ids.size() == 1 ? ids.get(0) : String.join(", ", ids);
            }
        );
    }

    private static String describeIntBounds(class_2096.class_2100 bounds) {
        Optional<Integer> min = bounds.comp_1805();
        Optional<Integer> max = bounds.comp_1806();
        // Equal bounds 2 and 2 give "2", bounds 1 and 3 give "1-3", a lone minimum 5 gives ">=5",
        // and a lone maximum 5 gives "<=5".
        if (min.isPresent() && max.isPresent()) {
            return min.get().equals(max.get()) ? String.valueOf(min.get())
                : min.get() + "-" + max.get();
        }
        if (min.isPresent()) return ">=" + min.get();
        if (max.isPresent()) return "<=" + max.get();
        return "any";
    }

}
