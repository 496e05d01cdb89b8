/*
 * Builds the text lines shown for a form's types: a header, each present type with a colour prefix
 * from LocalizationTranslator, then every attacking type in ElementalTypes.all() with the damage
 * multiplier it deals against this form. Each attacker's multiplier is the product of CHART
 * lookups against the lowercased primary and secondary type names, so two resisting types stack
 * (0.5 × 0.5 = 0.25). Attackers are sorted from most to least effective and padded so the
 * multipliers align. A null form, or a form with neither type, yields the single line "No type".
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.FormData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_327;

public final class TypeInfoLines {
	private TypeInfoLines() {}
	
	public static List<String> buildTypeLines(FormData form) {
		List<String> lines = new ArrayList<>();
		if (form == null) {
			lines.add("No type");
			return lines;
		}
		
		ElementalType type1 = form.getPrimaryType();
		ElementalType type2 = form.getSecondaryType();
		if (type1 == null && type2 == null) {
			lines.add("No type");
			return lines;
		}
		
		// The font is fetched only after the early returns and is used solely to measure name
		// widths for padding.
		class_310 mc = class_310.method_1551();
		class_327 font = mc.field_1772;
		
		lines.add("§qType§r:");
		if (type1 != null) {
			lines.add("  " + LocalizationTranslator.typeColorPrefix(type1)
				+ type1.getDisplayName().getString() + "§r");
		}
		if (type2 != null) {
			lines.add("  " + LocalizationTranslator.typeColorPrefix(type2)
				+ type2.getDisplayName().getString() + "§r");
		}
		
		// Blank spacer line between the type list and the effectiveness table.
		lines.add("  ");
		lines.add("§qType Effectiveness (vs this Pokemon)§r:");
		
		// Lowercased so they match the CHART keys; a missing type stays null so that side
		// contributes no factor to the product.
		String def1 = type1 != null ? type1.getName().toLowerCase() : null;
		String def2 = type2 != null ? type2.getName().toLowerCase() : null;
		
		// Copied into a new list because it is sorted below.
		List<ElementalType> attackers = new ArrayList<>(ElementalTypes.all());
		Map<ElementalType, Double> multipliers = new HashMap<>();
		Map<ElementalType, String> names = new HashMap<>();
		int maxNameWidth = 0;
		// The first pass computes each multiplier, each display name and the widest name, which
		// the second pass needs before any line can be padded.
		for (ElementalType type : attackers) {
			String attacker = type.getName().toLowerCase();
			// Example: electric against a water/flying form gives 1.0 × 2.0 × 2.0 = 4.0, and
			// ground against flying/steel gives 1.0 × 0.0 × 2.0 = 0.0.
			double mult = 1.0;
			if (def1 != null) {
				mult *= multiplier(attacker, def1);
			}
			if (def2 != null) {
				mult *= multiplier(attacker, def2);
			}
			multipliers.put(type, mult);
			String name = type.getDisplayName().getString();
			names.put(type, name);
			maxNameWidth = Math.max(maxNameWidth, font.method_1727(name));
		}
		
		// Sorts descending by multiplier; List.sort is stable, so types with equal multipliers
		// keep their order from ElementalTypes.all().
		attackers.sort(Comparator.comparingDouble((ElementalType t) -> multipliers.get(t)).reversed());
		
		for (ElementalType type : attackers) {
			String name = names.get(type);
			// Pad with spaces so the multipliers line up in a column
			StringBuilder padding = new StringBuilder();
			// Adds whole spaces until the padded name is at least as wide as the widest name, so
			// the column can be off by less than one space width.
			while (font.method_1727(name + padding) < maxNameWidth) {
				padding.append(' ');
			}
			lines.add("  " + LocalizationTranslator.typeColorPrefix(type) + name
				+ "§r:" + padding + " " + formatMultiplier(multipliers.get(type)));
		}
		return lines;
	}
	
	/**
	 * Whole numbers print without decimals (4.0 → "4x", 0.0 → "0x"); others are rounded to two
	 * places, then trailing zeros and a bare dot are removed (0.5 → "0.50" → "0.5x", 0.25 →
	 * "0.25x").
	 */
	private static String formatMultiplier(double mult) {
		if (mult == Math.floor(mult)) {
			return ((long) mult) + "x";
		}
		String text = String.format("%.2f", mult);
		text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
		return text + "x";
	}
	
	/**
	 * An attacker without a row, or a defender missing from the row, counts as neutral 1.0, so
	 * only non-neutral pairs need entries.
	 */
	private static double multiplier(String attacker, String defender) {
		Map<String, Double> row = CHART.get(attacker);
		return row == null ? 1.0 : row.getOrDefault(defender, 1.0);
	}
	
	/**
	 * Repeated calls for the same attacker add to one shared row; if a defender is given twice for
	 * an attacker, the later value wins.
	 */
	private static void add(Map<String, Map<String, Double>> chart, String attacker, double mult, String... defenders) {
		Map<String, Double> row = chart.computeIfAbsent(attacker, k -> new HashMap<>());
		for (String defender : defenders) {
			row.put(defender, mult);
		}
	}
	
	/**
	 * Built once at class initialization; both attacker and defender keys are lowercase type
	 * names.
	 */
	private static final Map<String, Map<String, Double>> CHART = buildChart();
	
	private static Map<String, Map<String, Double>> buildChart() {
		Map<String, Map<String, Double>> c = new HashMap<>();
		add(c, "normal", 0.5, "rock", "steel");
		add(c, "normal", 0.0, "ghost");
		add(c, "fire", 2.0, "grass", "ice", "bug", "steel");
		add(c, "fire", 0.5, "fire", "water", "rock", "dragon");
		add(c, "water", 2.0, "fire", "ground", "rock");
		add(c, "water", 0.5, "water", "grass", "dragon");
		add(c, "electric", 2.0, "water", "flying");
		add(c, "electric", 0.5, "electric", "grass", "dragon");
		add(c, "electric", 0.0, "ground");
		add(c, "grass", 2.0, "water", "ground", "rock");
		add(c, "grass", 0.5, "fire", "grass", "poison", "flying", "bug", "dragon", "steel");
		add(c, "ice", 2.0, "grass", "ground", "flying", "dragon");
		add(c, "ice", 0.5, "fire", "water", "ice", "steel");
		add(c, "fighting", 2.0, "normal", "ice", "rock", "dark", "steel");
		add(c, "fighting", 0.5, "poison", "flying", "psychic", "bug", "fairy");
		add(c, "fighting", 0.0, "ghost");
		add(c, "poison", 2.0, "grass", "fairy");
		add(c, "poison", 0.5, "poison", "ground", "rock", "ghost");
		add(c, "poison", 0.0, "steel");
		add(c, "ground", 2.0, "fire", "electric", "poison", "rock", "steel");
		add(c, "ground", 0.5, "grass", "bug");
		add(c, "ground", 0.0, "flying");
		add(c, "flying", 2.0, "grass", "fighting", "bug");
		add(c, "flying", 0.5, "electric", "rock", "steel");
		add(c, "psychic", 2.0, "fighting", "poison");
		add(c, "psychic", 0.5, "psychic", "steel");
		add(c, "psychic", 0.0, "dark");
		add(c, "bug", 2.0, "grass", "psychic", "dark");
		add(c, "bug", 0.5, "fire", "fighting", "poison", "flying", "ghost", "steel", "fairy");
		add(c, "rock", 2.0, "fire", "ice", "flying", "bug");
		add(c, "rock", 0.5, "fighting", "ground", "steel");
		add(c, "ghost", 2.0, "psychic", "ghost");
		add(c, "ghost", 0.5, "dark");
		add(c, "ghost", 0.0, "normal");
		add(c, "dragon", 2.0, "dragon");
		add(c, "dragon", 0.5, "steel");
		add(c, "dragon", 0.0, "fairy");
		add(c, "dark", 2.0, "psychic", "ghost");
		add(c, "dark", 0.5, "fighting", "dark", "fairy");
		add(c, "steel", 2.0, "ice", "rock", "fairy");
		add(c, "steel", 0.5, "fire", "water", "electric", "steel");
		add(c, "fairy", 2.0, "fighting", "dragon", "dark");
		add(c, "fairy", 0.5, "fire", "poison", "steel");
		return c;
	}
}
