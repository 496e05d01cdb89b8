/*
 * Screen for searching species by name and browsing them. A text box above the image filters the
 * static species list shown in a SpawnConditionsScrollWidget grid. A left click on a hovered cell
 * hides the grid and shows a SpeciesInfoScrollWidget for that species. Init raises the window's
 * scale by the configured multiplier and recomputes the screen size, and method_25432 restores the
 * option-derived scale. scrollWidget is static so the static filter method, which the text box
 * calls on every change, can reach it.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public class SpawnConditionsScreen extends class_437 {
    class_2960 SPAWN_CONDITIONS_GUI = class_2960.method_60655("cobblemon_field_guide", "textures/gui/spawn_conditions_ui.png");
    public static int imageWidth = 253;
    public static int imageHeight = 236;
    private class_342 nameEdit;
    private static SpawnConditionsScrollWidget scrollWidget;
    private SpeciesInfoScrollWidget speciesWidget;
    
    protected SpawnConditionsScreen(class_2561 title) {
        super(title);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // When nameEdit.method_49606() holds and the info widget's visibility flag is set, a mouse
        // release scrolls the info widget back to the top.
        if (nameEdit.method_49606() && speciesWidget.field_22764) {
            speciesWidget.scrollToTop();
        }
        return super.method_25406(mouseX, mouseY, button);
    }
    
    /**
     * Maps each character to every species whose lowercase name contains it, with one entry per
     * occurrence, so a repeated letter adds the species more than once. Built lazily on the first
     * non-empty search and never rebuilt.
     */
    public static Map<Character, List<Species>> containsMap = new HashMap<>();
    public static void populateSpawnsByName(String partialName) {
        // Null or empty text lists every species ordered by national dex number. The TreeMap keeps
        // one species per number, so species sharing a number leave only the last one iterated.
        if (partialName == null || partialName.length() == 0) {
            SpawnConditionsScrollWidget.speciesList.clear();
            TreeMap<Integer, Species> speciesByDexMap = new TreeMap<>();
            for (var species : PokemonSpecies.getSpecies()) {
                speciesByDexMap.put(species.getNationalPokedexNumber(), species);
            }
            SpawnConditionsScrollWidget.speciesList.addAll(speciesByDexMap.values());
            scrollWidget.scrollToTop();
            return;
        }

        partialName = partialName.toLowerCase();
        if (containsMap.isEmpty()) {
            var allSpecies = PokemonSpecies.getSpecies();
            for (var species : allSpecies) {
                String name = species.getName().toLowerCase();
                for (int c = 0; c < name.length(); ++c) {
                    char ch = name.charAt(c);
                    List<Species> speciesList = containsMap.computeIfAbsent(ch, (k) -> new ArrayList<>());
                    speciesList.add(species);
                }
            }
        }

        // Each character of the query picks a candidate list, and every candidate is still checked
        // against the full query with contains. The HashSet removes the duplicates that come from
        // several characters and repeated letters, but the result is unordered. Example: "ab"
        // scans the 'a' and 'b' lists and keeps only names containing "ab".
        Set<Species> speciesToAdd = new HashSet<>();
        SpawnConditionsScrollWidget.speciesList.clear();
        for (int c = 0; c < partialName.length(); ++c) {
            char ch = partialName.charAt(c);
            List<Species> speciesList = containsMap.get(ch);
            if (speciesList != null) {
                for (var species : speciesList) {
                    if (species.getName().toLowerCase().contains(partialName)) {
                        speciesToAdd.add(species);
                    }
                }
            }
        }
        SpawnConditionsScrollWidget.speciesList.addAll(speciesToAdd);
        scrollWidget.scrollToTop();
    }
    
    /**
     * Switches to the grid view and gives nameEdit focus through method_48265.
     */
    public void showScrollScreen() {
        speciesWidget.field_22764 = false;
        scrollWidget.field_22764 = true;
        method_48265(nameEdit);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Button 0 over a hovered grid cell opens that species' info view and consumes the click.
        // Any other click goes to the default handling.
        if (button == 0) {
            if (scrollWidget.field_22764 && scrollWidget.getHoveredSpecies() != null) {
                this.speciesWidget.setSpecies(scrollWidget.getHoveredSpecies());
                this.scrollWidget.field_22764 = false;
                this.speciesWidget.field_22764 = true;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
    
    private void applyModGuiScale() {
        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();

        // baseScale is what method_4476 computes from the GUI scale option value and the second
        // client argument.
        int baseScale = window.method_4476(
            mc.field_1690.method_42474().method_41753(),
            mc.method_1573()
        );

        // Allow increasing the GUI size beyond what the guiScale option permits.
        double target = Math.max(1.0, baseScale * CobblemonFieldGuideConfig.getUiScaleMultiplier());
        // Example: a base scale of 2 with a multiplier of 1.5 gives 3.0. The max keeps the scale
        // at least 1.
        window.method_15997(target);

        // Update Screen layout vars so widget rendering/input is consistent.
        this.field_22789 = window.method_4486();
        this.field_22790 = window.method_4502();
    }

    @Override
    public void method_25432() {
        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();
        // Resets the window to the option-derived scale, so the enlarged scale from
        // applyModGuiScale does not remain after this screen is removed.
        window.method_15997(window.method_4476(
            mc.field_1690.method_42474().method_41753(),
            mc.method_1573()
        ));
        super.method_25432();
    }

    @Override
    protected void method_25426() {
        // Must run before the layout math, because it changes the field_22789 and field_22790
        // values used to center the image.
        applyModGuiScale();
        // Centers the image; for example, a width of 480 gives (480 - 253) / 2 = 113.
        int xs = (this.field_22789 - imageWidth) / 2;
        int ys = (this.field_22790 - imageHeight) / 2;
        
        // The 200-wide text box is centered horizontally and sits 20 pixels above the image.
        this.nameEdit = new class_342(this.field_22793, this.field_22789 / 2 - 100, ys - 20, 200, 20, class_2561.method_43470(""));
        this.nameEdit.method_1863(SpawnConditionsScreen::populateSpawnsByName);
        this.method_37063(nameEdit);
        nameEdit.field_22764 = true;
        
        int scrollbarWidth = 9;
        // The width leaves 9 pixels for the scrollbar. With margin 3, the widget lands at (xs+3,
        // ys+3) with size 238 by 230.
        scrollWidget = new SpawnConditionsScrollWidget(3, xs, ys, imageWidth - scrollbarWidth, imageHeight, class_2561.method_43470(""));
        this.method_37063(scrollWidget);
        // scrollWidget must already be assigned, because populateSpawnsByName calls
        // scrollWidget.scrollToTop.
        populateSpawnsByName(null);
        scrollWidget.field_22764 = true;
        
        speciesWidget = new SpeciesInfoScrollWidget(3, xs, ys, imageWidth - scrollbarWidth, imageHeight, class_2561.method_43470(""));
        speciesWidget.setParent(this);
        this.method_37063(speciesWidget);
        speciesWidget.field_22764 = false;

        showScrollScreen();
    }

    @Override
    protected void method_57734(float partialTick) {
        // noop
    }
    
    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
        
        int xs = (this.field_22789 - imageWidth) / 2;
        int ys = (this.field_22790 - imageHeight) / 2;
        // Draws the texture region starting at (0, 0) at the same centered origin used in init.
        guiGraphics.method_25302(SPAWN_CONDITIONS_GUI, xs, ys, 0, 0, imageWidth, imageHeight);
    }
    
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
