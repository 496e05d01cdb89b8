// Stand-in for Cobblemon's Species: a species' id, name, dex number, forms and drops.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.drop.DropTable;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class Species {
    /** The species id, e.g. cobblemon:pikachu (also read through getResourceIdentifier()). */
    public final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final FormData standardForm;
    private final List<FormData> forms;
    private final DropTable drops;

    public Species(class_2960 resourceIdentifier, String name, int nationalPokedexNumber, FormData standardForm,
                   List<FormData> forms, DropTable drops) {
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
        this.nationalPokedexNumber = nationalPokedexNumber;
        this.standardForm = standardForm;
        this.forms = List.copyOf(forms);
        this.drops = drops;
    }

    public class_2960 getResourceIdentifier() { return resourceIdentifier; }

    /** The English name from the data, e.g. "Pikachu". */
    public String getName() { return name; }

    /** Translatable "cobblemon.species.ID.name". */
    public class_5250 getTranslatedName() {
        return class_2561.method_43471("cobblemon.species." + resourceIdentifier.method_12832() + ".name");
    }

    public int getNationalPokedexNumber() { return nationalPokedexNumber; }

    /** The form used when no aspect selects another (named "Normal"). */
    public FormData getStandardForm() { return standardForm; }

    /** The alternate forms declared by the data (the standard form is not among them). */
    public List<FormData> getForms() { return forms; }

    /**
     * The form selected by these aspects: among the forms whose aspects are all present, the one
     * with the most aspects; the standard form when none matches.
     */
    public FormData getForm(Set<String> aspects) {
        FormData best = standardForm;
        int bestCount = 0;
        for (FormData f : forms) {
            if (!f.getAspects().isEmpty() && aspects.containsAll(f.getAspects()) && f.getAspects().size() > bestCount) {
                best = f;
                bestCount = f.getAspects().size();
            }
        }
        return best;
    }

    public DropTable getDrops() { return drops; }

    @Override
    public String toString() { return name; }
}
