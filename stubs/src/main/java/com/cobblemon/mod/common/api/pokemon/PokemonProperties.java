// Stand-in for Cobblemon's PokemonProperties: a parsed property string such as "raichu alolan".
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.properties.CustomPokemonProperty;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PokemonProperties {
    private final String originalString;
    private String species;
    private String form;
    private final Set<String> aspects = new LinkedHashSet<>();
    private final List<CustomPokemonProperty> customProperties = new ArrayList<>();

    private PokemonProperties(String originalString) { this.originalString = originalString; }

    /**
     * Reads space-separated tokens: the first bare word is the species, later bare words are
     * aspects; "species=", "form=" and "aspect(s)=" (comma-separated) set those; any other
     * "key=value" is kept as a custom property.
     */
    public static PokemonProperties parse(String text) {
        PokemonProperties p = new PokemonProperties(text);
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty()) continue;
            int eq = token.indexOf('=');
            if (eq < 0) {
                if (p.species == null) p.species = token;
                else p.aspects.add(token);
                continue;
            }
            String key = token.substring(0, eq).toLowerCase(Locale.ROOT);
            String value = token.substring(eq + 1);
            switch (key) {
                case "species" -> p.species = value;
                case "form" -> p.form = value;
                case "aspect", "aspects" -> {
                    for (String a : value.split(",")) if (!a.isEmpty()) p.aspects.add(a);
                }
                default -> p.customProperties.add(() -> token);
            }
        }
        return p;
    }

    public String getOriginalString() { return originalString; }

    /** The species id, or null when the string names none. */
    public String getSpecies() { return species; }

    /** The form name given with "form=", or null. */
    public String getForm() { return form; }

    public Set<String> getAspects() { return aspects; }

    public List<CustomPokemonProperty> getCustomProperties() { return customProperties; }

    @Override
    public String toString() { return originalString; }
}
