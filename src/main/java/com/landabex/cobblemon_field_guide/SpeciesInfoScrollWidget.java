/*
 * Shows the detail page for one species inside a scrollable panel: a title with the dex number, a
 * floating model, two rows of section buttons and whichever single section is selected. setSpecies
 * fills the form list and asks the server for data that is not available locally. Every frame,
 * method_44389 lays content out top to bottom in a scaled, centered and scrolled space,
 * repositions the section buttons, and stores the content height that the scroll limit uses.
 * Section text comes from builders run locally in single-player or from client caches filled by
 * the server in multiplayer. Each line is wrapped to the widget width and drawn segment by segment
 * so that § codes and type prefixes recolor the text.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import kotlin.ranges.IntRange;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_5348;
import net.minecraft.class_6382;
import net.minecraft.class_7528;

import org.slf4j.Logger;

/**
 * setSpecies must be called before the first render that should show content; until then species
 * is null and only the backgrounds and buttons are drawn.
 */
public class SpeciesInfoScrollWidget extends class_7528 implements TopScrollable
{
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private int margin;
    /**
     * Tint applied to the base class drawing in method_44384 whenever method_44392 is true; it is
     * reset to white afterwards.
     */
    public float scrollbarR = 0.5f;
    public float scrollbarG = 0.5f;
    public float scrollbarB = 0.5f;
    private static final boolean enableScissor = true;
    
    /**
     * Rendering and click forwarding both walk this list in insertion order. It holds every button
     * built in the constructor, including Back and Form.
     */
    List<class_339> renderableWidgets = new ArrayList<>();
    private class_4185 backButton;
    private class_4185 formButton;
    private class_4185 typeButton;
    private class_4185 spawnsButton;
    private class_4185 breedingButton;
    private class_4185 abilitiesButton;
    private class_4185 movesButton;
    private class_4185 evolutionsButton;
    private class_4185 dropsButton;
    private class_4185 statsButton;
    /**
     * The button of the visible section. It starts as typeButton and is cleared and replaced by
     * each section callback.
     */
    private class_4185 focusedButton = null;
    /**
     * Only the constructor and the section callbacks write these flags, and each callback clears
     * all of them first, so exactly one section is visible at any time.
     */
    private boolean typeSectionVisible = false;
    private boolean spawnsSectionVisible = false;
    private boolean evolutionsSectionVisible = false;
    private boolean movesSectionVisible = false;
    private boolean breedingSectionVisible = false;
    private boolean abilitiesSectionVisible = false;
    private boolean dropsSectionVisible = false;
    private boolean statsSectionVisible = false;
    /**
     * Scaled content height measured by the last render. It stays 0 until a species has been
     * rendered once.
     */
    private int maximumY = 0;
    
    public SpawnConditionsScreen getParent()
    {
        return parent;
    }
    public void setParent(SpawnConditionsScreen parent)
    {
        this.parent = parent;
    }
    /**
     * Target of the Back button. When it is null, Back does nothing.
     */
    SpawnConditionsScreen parent = null;
    
    public Species getSpecies()
    {
        return species;
    }
    /**
     * Index into forms. setSpecies resets it to 0, and nextForm advances it with wrap-around.
     */
    private int formIdx = 0;
    /**
     * The standard form comes first, followed by the other forms. A form is skipped when it is the
     * same object as the standard form or has the same name ignoring case.
     */
    private List<FormData> forms = new ArrayList<>();
    private Species species;
    /**
     * A fresh state is made per species. Each frame the render copies the current form's aspects
     * into it before the model is drawn.
     */
    private PosableState state;
    public void setSpecies(Species species)
    {
        this.species = species;
        this.state = new FloatingState();
        
        // The list is cleared in place rather than replaced. Example: a standard form "Normal"
        // with getForms() returning [Normal, Foo] gives [Normal, Foo] with no duplicate.
        this.forms.clear();
        FormData standardForm = species.getStandardForm();
        if (standardForm != null) {
            forms.add(standardForm);
        }
        for (FormData form : species.getForms()) {
            if (form == standardForm || (standardForm != null && form.getName().equalsIgnoreCase(standardForm.getName()))) {
                continue;
            }
            forms.add(form);
        }
        
        this.formIdx = 0;
        // The Form button is shown only when there is more than one form to cycle through. This
        // line dereferences formButton, which the constructor always creates.
        if (forms != null && forms.size() > 1) {
            this.formButton.field_22764 = true;
        } else {
            this.formButton.field_22764 = false;
        }
        // Both requests use currentFormName(), so formIdx must already be reset before they run.
        this.requestSpawnLinesIfNeeded();
        this.requestSpeciesInfoIfNeeded();
    }

    // Request spawn lines from the server when the local spawn pool is empty
    // and the lines are neither cached nor already requested.
    private void requestSpawnLinesIfNeeded() {
        if (species == null) return;
        // A non-empty local world spawn pool means spawn lines can be built on the client, and
        // appendSpawnsSection reads that pool instead of the cache.
        if (!CobblemonSpawnPools.WORLD_SPAWN_POOL.getDetails().isEmpty()) return;
        String speciesKey = species.getResourceIdentifier().method_12832().toLowerCase();
        String cacheKey = FieldGuideNetworking.speciesFormKey(speciesKey, currentFormName());
        // Marking the key pending before sending keeps repeated calls from setSpecies and nextForm
        // from requesting the same species and form twice while the reply is outstanding.
        if (ClientSpawnLinesCache.getLines(cacheKey) == null
                && !ClientSpawnLinesCache.isPending(cacheKey)) {
            ClientSpawnLinesCache.markPending(cacheKey);
            FieldGuideNetworking.requestSpawnLines(speciesKey, currentFormName());
        }
    }

    private String currentFormName() {
        FormData form = currentForm();
        // The empty string stands for "no form" when the list is empty or the index is out of
        // range.
        return form != null ? form.getName() : "";
    }

    // Form-aware key used to look up the per-form info cache.
    private String infoKey() {
        return FieldGuideNetworking.speciesFormKey(
                species.getResourceIdentifier().method_12832().toLowerCase(), currentFormName());
    }

    // Request the general (multiplayer) info payload if not already cached.
    private void requestSpeciesInfoIfNeeded() {
        if (species == null) return;
        if (class_310.method_1551().method_1496()) return; // local path builds everything
        String key = infoKey();
        // As with spawn lines, the pending mark prevents duplicate requests until the cache
        // receives the payload.
        if (!ClientSpeciesInfoCache.has(key) && !ClientSpeciesInfoCache.isPending(key)) {
            ClientSpeciesInfoCache.markPending(key);
            FieldGuideNetworking.requestSpeciesInfo(
                    species.getResourceIdentifier().method_12832().toLowerCase(), currentFormName());
        }
    }

    // Resolve a section's lines. Single-player builds them from the current
    // FormData locally; multiplayer reads the server-provided payload.
    private List<String> resolveSectionLines(String section, Supplier<List<String>> localBuilder) {
        // method_1496 selects the local path. The builder runs on every call, so in single-player
        // the lines are rebuilt and passed to LocalizationTranslator.translate on every frame the
        // section is shown.
        if (class_310.method_1551().method_1496()) {
            List<String> lines = localBuilder.get();
            LocalizationTranslator.translate(lines);
            return lines;
        }
        // In multiplayer this returns null until the server's payload for this species and form
        // reaches the cache. Callers treat null as having no lines, so only the section header
        // appears.
        if (species == null) return null;
        return ClientSpeciesInfoCache.getSection(infoKey(), section);
    }

    // Overwritten from the config on every render
    public static float speciesScreenScaleFactor = 1.0f;
    /**
     * Read by both the render transform and contentMouseX. The two must agree, or clicks and hover
     * land at a different x than the drawn buttons.
     */
    private static boolean centerScaledContent = true;
    
    private static final int SCROLLBAR_WIDTH = 8; // visual width of the scrollbar (track + padding)

    /**
     * Example: with x 10 and width 180, any mouseX from 10 up to but not including 198 counts as
     * inside, because the hit area also covers the scrollbar.
     */
    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Only trigger scroll while this widget is enabled/visible, and the hover area
        // includes the scrollbar region so the whole bar is draggable.
        return this.field_22763 && this.field_22764
            && mouseX >= this.method_46426()
            && mouseY >= this.method_46427()
            && mouseX < this.method_46426() + this.field_22758 + SCROLLBAR_WIDTH
            && mouseY < this.method_46427() + this.field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // widgets are hidden while disabled; don't forward clicks to them.
        // The scrollbar drags are handled by the base class.
        if (!this.field_22764) return false;
        // Button results are ignored and the click always reaches the base class too. Clicks are
        // forwarded to hidden buttons as well, which is why every button callback checks its
        // visibility first. Only clicks over the widget reach them, so a button scrolled out of
        // view takes none.
        for (class_339 w : renderableWidgets) {
            // buttons are drawn in the scaled, centered and scrolled content
            // space, so hit-test them in that space too.
            if (this.method_25405(mouseX, mouseY)) w.method_25402(contentMouseX(mouseX), contentMouseY(mouseY), button);
        }
        // The base class always gets the click as well, so scrollbar dragging keeps working
        // whatever the buttons did.
        return super.method_25402(mouseX, mouseY, button);
    }
    
    /**
     * Removes focus from the current button and clears every section flag. Each section callback
     * calls this before it sets its own flag and focus.
     */
    private void hideAllSections() {
        if (focusedButton != null) {
            this.focusedButton.method_25365(false);
        }
        typeSectionVisible = false;
        spawnsSectionVisible = false;
        evolutionsSectionVisible = false;
        movesSectionVisible = false;
        breedingSectionVisible = false;
        abilitiesSectionVisible = false;
        dropsSectionVisible = false;
        statsSectionVisible = false;
    }
    
    /**
     * Buttons are placed from the outer x and y, not the inset ones. Only the Back and Form
     * buttons keep their y of y + 5; the render moves the section buttons every frame.
     */
    public SpeciesInfoScrollWidget(int margin, int x, int y, int width, int height, class_2561 message) {
        // The margin is taken off both sides. Example: x 0, y 0, width 200, height 300 and margin
        // 10 give a widget at (10, 10) of size 180 by 280.
        super(x + margin, y + margin, width - margin - margin, height - margin - margin, message);
        this.margin = margin;
        
        this.backButton = class_4185.method_46430(class_2561.method_43470("Back"), (b) -> {
            // ignore presses while the button is hidden
            if (!b.field_22764) return;
            if (this.getParent() != null) {
                this.getParent().showScrollScreen();
            }
        }).method_46433(x + 5, y + 5).method_46437(30, 20).method_46431();
        this.renderableWidgets.add(backButton);

        // method_25368 already returns the inset width here, because super has run. With x 0 and
        // an inset width of 180, the Form button starts at x 151.
        this.formButton = class_4185.method_46430(class_2561.method_43470("Form"), (b) -> {
            if (!b.field_22764) return;
            this.nextForm();
        }).method_46433(x + this.method_25368() - 29, y + 5).method_46437(30, 20).method_46431();
        this.renderableWidgets.add(formButton);

        // Row one puts five 40-wide buttons 3 apart. With x 0 they start at 5, 48, 91, 134 and
        // 177; row two starts again at 5.
        int btnWidth = 40;
        int btnMargin = 3;
        int nextX = x + 5;
        this.typeButton = class_4185.method_46430(class_2561.method_43470("Type"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = typeButton;
            focusedButton.method_25365(true);
            typeSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(typeButton);
        nextX += btnWidth + btnMargin;

        this.spawnsButton = class_4185.method_46430(class_2561.method_43470("Spawns"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = spawnsButton;
            focusedButton.method_25365(true);
            spawnsSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(spawnsButton);
        nextX += btnWidth + btnMargin;

        this.evolutionsButton = class_4185.method_46430(class_2561.method_43470("Evolve"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = evolutionsButton;
            focusedButton.method_25365(true);
            evolutionsSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(evolutionsButton);
        nextX += btnWidth + btnMargin;

        this.movesButton = class_4185.method_46430(class_2561.method_43470("Moves"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = movesButton;
            focusedButton.method_25365(true);
            movesSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(movesButton);
        nextX += btnWidth + btnMargin;

        this.breedingButton = class_4185.method_46430(class_2561.method_43470("Breed"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = breedingButton;
            focusedButton.method_25365(true);
            breedingSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(breedingButton);
        nextX = x + 5; // Reset to the left for the next row

        this.abilitiesButton = class_4185.method_46430(class_2561.method_43470("Ability"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = abilitiesButton;
            focusedButton.method_25365(true);
            abilitiesSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(abilitiesButton);
        nextX += btnWidth + btnMargin;

        this.dropsButton = class_4185.method_46430(class_2561.method_43470("Drops"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = dropsButton;
            focusedButton.method_25365(true);
            dropsSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(dropsButton);
        nextX += btnWidth + btnMargin;

        this.statsButton = class_4185.method_46430(class_2561.method_43470("Stats"), (b) -> {
            if (!b.field_22764) return;
            hideAllSections();
            focusedButton = statsButton;
            focusedButton.method_25365(true);
            statsSectionVisible = true;
        }).method_46433(nextX, y + 5).method_46437(btnWidth, 20).method_46431();
        this.renderableWidgets.add(statsButton);

        // focusedButton is always null at this point, so Type is the section shown when the page
        // opens.
        if (focusedButton == null) {
            focusedButton = typeButton;
            focusedButton.method_25365(true);
            typeSectionVisible = true;
        }
    }

    /**
     * Moving to another form changes the cache keys. The requests below fetch the new form's info
     * and spawn lines, and the frame after that reads them with the new formIdx.
     */
    protected void nextForm() {
        if (forms == null || forms.isEmpty()) {
            return;
        }
        // Wraps around. With three forms the index goes 0, 1, 2, 0.
        formIdx = (formIdx + 1) % forms.size();
        // Refresh both server-backed caches for the new form (no-ops if
        // not needed or already cached).
        this.requestSpeciesInfoIfNeeded();
        this.requestSpawnLinesIfNeeded();
    }
    
    private FormData currentForm() {
        // Guards against an empty list or a stale index, so callers receive null instead of an
        // exception.
        if (forms == null || forms.isEmpty() || formIdx < 0 || formIdx >= forms.size()) return null;
        return forms.get(formIdx);
    }
    
    @Override
    protected void method_44384(class_332 guiGraphics) {
        // The tint is set only around the super call, and the color is reset to opaque white
        // afterwards so later drawing is not tinted.
        if (this.method_44392()) {
            RenderSystem.setShaderColor(scrollbarR, scrollbarG, scrollbarB, 1.0F);
        }
        super.method_44384(guiGraphics);
        if (this.method_44392()) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
    
    @Override
    protected int method_44391() {
        // Never reports less than the widget height minus 2, so short content still fills the
        // panel. maximumY is measured in scaled pixels by the render.
        return Math.max(this.field_22759 - 2, this.maximumY);
    }
    
    @Override
    protected double method_44393() {
        // A fixed 15 is returned to the base scroll logic whatever the scale factor is.
        return 15;
    }
    
    @Override
    public void scrollToTop() {
        // Part of TopScrollable: sets the scroll amount to 0.
        this.method_44382(0);
    }
    
    public void fixScrollIfBeyondLimit() {
        // Called after each render updates maximumY. It pulls the scroll amount back to the limit
        // when the content shrinks, for example after switching to a shorter section.
        if (this.method_44387() > this.method_44390()) {
            this.method_44382(this.method_44390());
        }
    }
    
    /**
     * Holds the spawn details of one species, gathered from the local world spawn pool.
     */
    public static class PokemonDetails {
        public List<SpawnDetail> spawnDetails = new ArrayList<>();
    }
    /**
     * Keyed by the species resource path when the name resolves, and otherwise by the lowercased
     * species id. appendSpawnsSection looks it up with the lowercased resource path.
     */
    private Map<String, PokemonDetails> detailsPerPokemon = new HashMap<>();
    private static final int DISTANCE_BETWEEN_LINES = 10;
    private static final int DEFAULT_TEXT_COLOR = 0xFFE8E8E8;

    /** Map a screen mouse X to this widget's content coordinate space. */
    private double contentMouseX(double screenX) {
        // Inverts the render transform (shift, then translate, scale and translate back). Example:
        // x 10, scale 0.8, width 200 gives a shift of 20; screen x 110 maps to (110 - 10) / 0.8 +
        // 10 - 20 / 0.8 = 110.
        double r = (screenX - this.method_46426()) / speciesScreenScaleFactor + this.method_46426();
        if (centerScaledContent) {
            r -= getCenteredContentXShift() / speciesScreenScaleFactor;
        }
        return r;
    }

    /**
     * Adds the scroll amount before unscaling. Example: y 20, scroll 30, scale 0.5 and screen y 60
     * give ((60 + 30) - 20) / 0.5 + 20 = 160.
     */
    private double contentMouseY(double screenY) {
        // translate the y-axis scroll as well so hit-testing matches the
        // scrolled, scaled render. Without this, widgets hit-test at the
        // unscrolled y while rendering at the scrolled y, usually missing by
        // the full scroll offset (e.g. clicks, tooltips).
        return ((screenY + this.method_44387()) - this.method_46427()) / speciesScreenScaleFactor + this.method_46427();
    }

    /**
     * The x offset that keeps the scaled content centered. Example: width 200 and scale 0.8 give
     * 100 - 80 = 20; at scale 1 the shift is 0.
     */
    private float getCenteredContentXShift() {
        return (this.method_25368() / 2.0f) - (this.method_25368() / 2.0f) * speciesScreenScaleFactor;
    }
    
    /**
     * Renders the page in a fixed order. The backgrounds are drawn unscaled, then the pose is
     * pushed and transformed, then come the buttons, the title, the model, the repositioned
     * buttons and the visible section; the page height is recorded, and the pose is popped.
     */
    @Override
    protected void method_44389(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // render only when this widget is enabled; when disabled it should be invisible.
        if (!this.field_22764) return;

        // Read scale factor at render time in case config changed since last open
        speciesScreenScaleFactor = (float) CobblemonFieldGuideConfig.getSpeciesScreenScaleFactor();
        // The light panel behind the title and model is 157 pixels tall, scaled. The dark panel
        // below it reaches the content height plus 30.
        int fillBgHeight = this.method_46427() + (int)(157.0f * speciesScreenScaleFactor);
        guiGraphics.method_25294(this.method_46426(), this.method_46427(),
            this.method_46426() + this.method_25368(), fillBgHeight, 0xFFB6B6B6);
        guiGraphics.method_25294(this.method_46426(), fillBgHeight,
            this.method_46426() + this.method_25368(), fillBgHeight + method_44391()+30, 0xFF262626);
        
        // The pose is pushed only after the early return, so the pop at the end of this method
        // always matches it.
        guiGraphics.method_51448().method_22903();
        // The translations run in order: the centering shift, then a move to the widget origin,
        // the scale, and a move back. Scaling therefore happens around the top-left corner of the
        // widget, and the shift then re-centers the result.
        if (centerScaledContent) {
            guiGraphics.method_51448().method_46416(getCenteredContentXShift(), 0f, 0f);
        }
        guiGraphics.method_51448().method_46416(this.method_46426(), this.method_46427(), 0.0f);
        guiGraphics.method_51448().method_22905(speciesScreenScaleFactor, speciesScreenScaleFactor, 1.0f);
        guiGraphics.method_51448().method_46416(-this.method_46426(), -this.method_46427(), 0.0f);
        
        // The widgets draw inside the transformed pose and get content coordinates, so their hover
        // state matches where they appear.
        for (class_339 w : renderableWidgets) {
            // feed widgets content (scaled) mouse coords so their hover
            // detection matches the scaled/centered drawn coordinates
            w.method_25394(guiGraphics, (int) contentMouseX(mouseX), (int) contentMouseY(mouseY), partialTick);
        }
        
        if (species != null) {
            // The model cell is drawn 30 pixels left of the widget's center line and 20 below its
            // top.
            int cellX = this.method_46426() + this.method_25368() / 2 - 30;
            int cellY = this.method_46427() + 20;
            int currentY = this.method_46427();
            currentY += DISTANCE_BETWEEN_LINES;
            
            // The model is clipped relative to the scrolled cell top. Example: a cell at y 40 with
            // scroll 12.5 gives floor(27.5) = 27.
            int scissorY = (int) Math.floor(cellY - this.method_44387());
            FormData displayForm = currentForm();
            String displayName = species.getTranslatedName().getString();
            // The form name is added only when the current form is not the standard form object.
            // Example: form "Foo" of species "Bar" with dex number 25 gives the title "FOO BAR
            // (#0025)".
            if (displayForm != null && displayForm != species.getStandardForm()) {
                displayName = displayForm.getName() + " " + displayName;
            }
            guiGraphics.method_25300(class_310.method_1551().field_1772, displayName.toUpperCase() + " (#" + String.format("%04d", species.getNationalPokedexNumber()) + ")", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
            currentY += DISTANCE_BETWEEN_LINES;
            if (displayForm != null) {
                // Aspects are copied into a new set each frame, so the model follows the form
                // chosen with the Form button.
                this.state.setCurrentAspects(new HashSet<>(displayForm.getAspects()));
            }
            SpawnConditionsScrollWidget.drawPokemonInCell(guiGraphics, partialTick, cellX, currentY, this.species, displayForm, this.state, false, 1, scissorY, speciesScreenScaleFactor, this.method_46426(), this.method_46427() - (int) this.method_44387(), centerScaledContent ? getCenteredContentXShift() : 0.0f);
            // 85 pixels are reserved for the model before the separator bar under it.
            currentY += 85;
            int nameBarMinY = currentY;
            currentY += drawSeparatorBar(guiGraphics, nameBarMinY, currentY, 3);
            
            // The grouping runs only while the map is empty. With an empty local pool nothing is
            // added, so the loop is repeated, over nothing, on later frames.
            if (detailsPerPokemon.isEmpty()) {
                List<SpawnDetail> details = CobblemonSpawnPools.WORLD_SPAWN_POOL.getDetails();
                for (SpawnDetail detail : details) {
                    if (detail instanceof PokemonSpawnDetail psd) {
                        String speciesId = psd.getPokemon().getSpecies();
                        if (speciesId == null) continue;
                        Species detailSpecies = PokemonSpecies.getByName(speciesId.toLowerCase());
                        // Falls back to the lowercased id when PokemonSpecies cannot resolve the
                        // name, so unresolved entries are still grouped.
                        String key = detailSpecies != null ? detailSpecies.getResourceIdentifier().method_12832() : speciesId.toLowerCase();
                        PokemonDetails pokemonDetails = detailsPerPokemon.computeIfAbsent(key, k -> new PokemonDetails());
                        pokemonDetails.spawnDetails.add(detail);
                    }
                }
            }
            
            /* 1st row of buttons: Type, Spawns, Evolve, Moves, Breed */
            int BUTTON_ROW_HEIGHT = 20;
            int buttonRowGap = 2;
            
            // Worked layout for y 20: title at 30, model at 40, separator at 125, row one at 132,
            // row two at 154, and the first section starts at 178.
            currentY += 4;
            // Only y changes; each button keeps the x the constructor gave it, so the rows follow
            // the content as it scrolls and scales.
            this.typeButton.method_48229(this.typeButton.method_46426(), currentY);
            this.spawnsButton.method_48229(this.spawnsButton.method_46426(), currentY);
            this.evolutionsButton.method_48229(this.evolutionsButton.method_46426(), currentY);
            this.movesButton.method_48229(this.movesButton.method_46426(), currentY);
            this.breedingButton.method_48229(this.breedingButton.method_46426(), currentY);
            
            /* 2nd row of buttons: Ability, Drops, Stats */
            currentY += BUTTON_ROW_HEIGHT + buttonRowGap;
            this.abilitiesButton.method_48229(this.abilitiesButton.method_46426(), currentY);
            this.dropsButton.method_48229(this.dropsButton.method_46426(), currentY);
            this.statsButton.method_48229(this.statsButton.method_46426(), currentY);
                                    
            currentY += BUTTON_ROW_HEIGHT + 4;
            
            // Each append method takes the running y and returns it advanced past the section.
            // Since only one flag is ever true, only one of these calls runs per frame.
            if (typeSectionVisible) {
                currentY = appendTypesSection(guiGraphics, currentY);
            }

            if (spawnsSectionVisible) {
                currentY = appendSpawnsSection(guiGraphics, currentY);
            }
            
            if (evolutionsSectionVisible) {
                currentY = appendEvolutionsSection(guiGraphics, currentY);
            }

            if (movesSectionVisible) {
                currentY = appendMovesSection(guiGraphics, currentY);
            }

            if (breedingSectionVisible) {
                currentY = appendBreedingSection(guiGraphics, currentY);
            }

            if (abilitiesSectionVisible) {
                currentY = appendAbilitiesSection(guiGraphics, currentY);
            }

            if (dropsSectionVisible) {
                currentY = appendDropsSection(guiGraphics, currentY);
            }

            if (statsSectionVisible) {
                currentY = appendStatsSection(guiGraphics, currentY);
            }
            
            // Converts the content bottom back to screen scale. Example: content ending 400 below
            // y at scale 0.5 gives a maximumY of 200.
            maximumY = (int)((currentY - this.method_46427()) * speciesScreenScaleFactor);
            fixScrollIfBeyondLimit();
        }
        
        // Restores the pose pushed at the start, so drawing after this widget is not scaled or
        // shifted.
        guiGraphics.method_51448().method_22909();
    }
    /**
     * Every text section follows the same pattern: a separator bar, 4 pixels, a centered header,
     * 12 pixels, the wrapped lines, then 10 pixels per line plus 2.
     */
    private int appendAbilitiesSection(class_332 guiGraphics, int currentY) {
        
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "ABILITIES", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        List<String> toRender = new ArrayList<>();
        // In multiplayer the lines may be null until the server replies, which leaves the section
        // as a header only.
        List<String> lines = resolveSectionLines("abilities", () -> AbilitiesInfoLines.buildAbilityLines(currentForm()));
        if (lines != null) {
            for (String rawLine : lines) {
                addRenderString(rawLine, toRender);
            }
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        // The height is counted from the wrapped lines, so a long line that wraps into three rows
        // adds 30 pixels, not 10.
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }
    private int appendBreedingSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "BREEDING", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        List<String> toRender = new ArrayList<>();
        List<String> lines = resolveSectionLines("breeding", () -> BreedingInfoLines.buildBreedingLines(currentForm()));
        if (lines != null) {
            for (String rawLine : lines) {
                addRenderString(rawLine, toRender);
            }
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }
    private int appendMovesSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "MOVES", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        List<String> toRender = new ArrayList<>();
        List<String> lines = resolveSectionLines("moves", () -> MovesInfoLines.buildMoveLines(currentForm()));
        if (lines != null) {
            for (String rawLine : lines) {
                addRenderString(rawLine, toRender);
            }
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }
            
    private int appendEvolutionsSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "EVOLUTIONS", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        List<String> toRender = new ArrayList<>();
        List<String> lines = resolveSectionLines("evolutions", () -> EvolutionInfoLines.buildEvolutionLines(currentForm()));
        if (lines != null) {
            for (String rawLine : lines) {
                addRenderString(rawLine, toRender);
            }
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }
            
    private int appendTypesSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "TYPE", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        
        List<String> toRender = new ArrayList<>();
        // Unlike most other sections, type lines are always built locally from the current form,
        // whatever the mode.
        for (String rawLine : TypeInfoLines.buildTypeLines(currentForm())) {
            addRenderString(rawLine, toRender);
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }

    /**
     * Spawn lines come either from the local world spawn pool, filtered to the current form, or
     * from the server-filled cache. When neither has data, only the header is drawn.
     */
    private int appendSpawnsSection(class_332 guiGraphics, int currentY) {
        List<String> toRender = new ArrayList<>();
        
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        
        guiGraphics.method_25300(class_310.method_1551().field_1772, "SPAWNS", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        
        String speciesKey = species.getResourceIdentifier().method_12832().toLowerCase();
        List<String> spawnLines;
        if (!CobblemonSpawnPools.WORLD_SPAWN_POOL.getDetails().isEmpty()) {
            // World spawn pool available locally.
            PokemonDetails pokemonDetails = detailsPerPokemon.get(speciesKey);
            // Null when the species has no grouped details; that skips buildSpawnLines and leaves
            // the section empty.
            List<SpawnDetail> formDetails =
                    pokemonDetails != null ? SpawnInfoLines.detailsForForm(pokemonDetails.spawnDetails, species, currentForm()) : null;
            spawnLines = formDetails != null ? SpawnInfoLines.buildSpawnLines(formDetails) : null;
        } else {
            // Multiplayer — lines were requested from the server and cached.
            spawnLines = ClientSpawnLinesCache.getLines(
                    FieldGuideNetworking.speciesFormKey(speciesKey, currentFormName()));
        }

        // Rebuild without the biome line when the player has opted to hide
        // the big biome list.
        List<String> toDisplay = spawnLines;
        // When the biome list is hidden, a new list is built that leaves out the lines found to be
        // biome lines below. The cached list itself is not changed.
        if (!CobblemonFieldGuideConfig.showFullBiomeList()) {
            toDisplay = new ArrayList<>();
            if (spawnLines != null) {
                for (int i = 0; i < spawnLines.size(); ++i) {
                    String line = spawnLines.get(i);
                    int skipStart = 2;
                    String biomeText = "Biomes§r: ";
                    // The first two characters are skipped before matching. Example: "§eBiomes§r:
                    // forest" is dropped, but "Biomes§r: forest" is kept because its text after
                    // two characters does not start with the marker.
                    if (line.length() > biomeText.length() + skipStart && line.substring(skipStart).startsWith(biomeText)) {
                        // full biome list, don't display
                    } else {
                        toDisplay.add(line);
                    }
                }
            }
        }

        // With nothing to show, nothing is drawn and the section takes only its 2 trailing pixels
        // below the header.
        if (toDisplay != null && !toDisplay.isEmpty()) {
            for (String rawLine : toDisplay) {
                addRenderString(rawLine, toRender);
            }
            renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        }
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        return currentY;
    }

    /**
     * Lists item drops as the item's text, an optional count and the percentage in parentheses.
     * Entries that are not item drops are skipped.
     */
    public int appendDropsSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        guiGraphics.method_25300(class_310.method_1551().field_1772, "DROPS", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        List<String> toRender = new ArrayList<>();
        // Prefer the current form's drop table when it has entries.
        DropTable dropTable = species.getDrops();
        FormData form = currentForm();
        // The form's table replaces the species table only when it has at least one entry, so
        // forms that define no drops show the species drops.
        if (form != null && form.getDrops() != null && !form.getDrops().getEntries().isEmpty()) {
            dropTable = form.getDrops();
        }
        for (DropEntry dropEntry : dropTable.getEntries()) {
            if (dropEntry instanceof ItemDropEntry itemDrop) {
                IntRange dropCountRange = itemDrop.getQuantityRange();
                String dropCountText = "";
                if (dropCountRange != null) {
                    // A single-value range prints one number and a wider range prints both ends.
                    // Example: 1..1 gives " 1" and 1..3 gives " 1-3"; a null range gives no count.
                    if (dropCountRange.getFirst() == dropCountRange.getLast()) {
                        dropCountText = " " + dropCountRange.getFirst();
                    } else {
                        dropCountText = " " + dropCountRange.getFirst() + "-" + dropCountRange.getLast();
                    }
                }
                addRenderString(itemDrop.getItem().toString() + dropCountText + " (" + dropEntry.getPercentage() + "%)", toRender);
            }
        }
        // The header gap is added only after the lines are built, but the resulting layout is the
        // same as in the other sections.
        currentY += DISTANCE_BETWEEN_LINES + 2;
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }

    /**
     * Stats are always built locally from the current form, like the type section.
     */
    public int appendStatsSection(class_332 guiGraphics, int currentY) {
        currentY += drawSeparatorBar(guiGraphics, currentY, currentY, 3);
        currentY += 4;
        guiGraphics.method_25300(class_310.method_1551().field_1772, "STATS", (int) (this.method_46426() + this.method_25368() / 2.0), currentY, -1);
        currentY += DISTANCE_BETWEEN_LINES + 2;
        List<String> toRender = new ArrayList<>();
        for (String rawLine : StatsLines.buildStatsLines(currentForm())) {
            addRenderString(rawLine, toRender);
        }
        renderLinesFromStartY(0, guiGraphics, toRender, currentY);
        currentY += (toRender.size() * DISTANCE_BETWEEN_LINES) + 2;
        
        return currentY;
    }

    /**
     * Fills from 5 pixels inside the left edge to 7 inside the right edge, from nameBarMinY down
     * to currentY + height. It returns the height so callers can advance their y by it.
     */
    private int drawSeparatorBar(class_332 guiGraphics, int nameBarMinY, int currentY, int nameBarHeight) {
        guiGraphics.method_25294(this.method_46426()+5, nameBarMinY,
                this.method_46426() + this.method_25368() - 5 - 2,
                currentY + nameBarHeight,
                0xFFA0A0A0);
        // All callers pass the same y for both arguments, so the bar is exactly nameBarHeight tall
        // (3).
        return nameBarHeight;
    }

    private void renderLinesFromStartY(int startIdx, class_332 guiGraphics, List<String> toRender, int lineStart) {
        int lineCounter = 0;
        for (int i = startIdx; i < toRender.size(); ++i) {
            String renderText = toRender.get(i);
            // Each line starts again at the default color; a color from a previous line is not
            // carried over.
            drawColorCodedLine(guiGraphics, renderText, this.method_46426() + 3, lineStart + (lineCounter * DISTANCE_BETWEEN_LINES));
            lineCounter += 1;
        }
    }
    
    /**
     * Built once when the class loads, from every elemental type. drawColorCodedLine looks up "§"
     * plus one character, so a prefix matches only if it has that two-character form.
     */
    private static Map<String, Integer> typeColors = new HashMap<>();
    static {
        for (ElementalType type : ElementalTypes.all()) {
            typeColors.put(LocalizationTranslator.typeColorPrefix(type), type.getHue());
        }
    }
    public static final int RIGHT_SIDE_TEXT_MARGIN = 15;
    public static final boolean addBlankLineAfterMultilines = false;
    /**
     * The number of spaces put before each wrapped continuation line; 0 turns the indent off.
     */
    public static int indentsForMultiline = 2;

    /**
     * Splits the text at § pairs, draws each run of text in the current color and moves x to the
     * end of the drawn run. A type prefix takes precedence over a formatting code with the same
     * character.
     */
    private void drawColorCodedLine(class_332 guiGraphics, String text, int x, int y) {
        class_327 font = class_310.method_1551().field_1772;
        int color = DEFAULT_TEXT_COLOR;
        int drawX = x;
        StringBuilder segment = new StringBuilder();
        for (int idx = 0; idx < text.length(); ++idx) {
            char c = text.charAt(idx);
            // A § as the last character has no code after it, so it is drawn as ordinary text.
            if (c == '§' && idx + 1 < text.length()) {
                // Draw current segment
                if (segment.length() > 0) {
                    // The draw call returns the x where the text ended, which becomes the start of
                    // the next segment.
                    drawX = guiGraphics.method_51433(font, segment.toString(), drawX, y, color, false);
                    segment.setLength(0);
                }
                // Change color
                char colorCodeChar = text.charAt(idx + 1);
                Integer typeColorValue = typeColors.get("§" + colorCodeChar);
                if (typeColorValue == null) {
                    class_124 fmt = class_124.method_544(colorCodeChar);
                    if (fmt != null && fmt.method_532() != null) {
                        // Formatting codes give an RGB value with no alpha, so full opacity is
                        // added. Codes without a color, other than reset, leave the current color
                        // unchanged and no style is applied.
                        color = 0xFF000000 | fmt.method_532();
                    } else if (fmt == class_124.field_1070) {
                        color = DEFAULT_TEXT_COLOR;
                    }
                } else {
                    color = typeColorValue;
                }
                // Skips the code character so it is not drawn.
                idx += 1;
            } else {
                segment.append(c);
            }
        }
        // Draw any remaining text
        if (segment.length() > 0) {
            guiGraphics.method_51433(font, segment.toString(), drawX, y, color, false);
        }
    }
    
    // Replaces each marker character with another one, keeping the character that follows it
    private String replaceColorCodeMarkers(String text, char changeFrom, char changeTo) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            // Works on pairs: the marker and the following character are copied together, so a
            // marker right after another marker is never replaced. A marker at the very end is
            // copied unchanged.
            if (ch == changeFrom && i + 1 < text.length()) {
                sb.append(changeTo);
                sb.append(text.charAt(i + 1));
                ++i;
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
    
    /**
     * Wraps one raw line into one or more display lines and appends them to toRender. Their count
     * sets the height the section reserves.
     */
    private void addRenderString(String text, List<String> toRender) {
        // § codes are swapped for ® so the splitter treats them as ordinary characters and they
        // stay in each wrapped part. They are swapped back below.
        text = replaceColorCodeMarkers(text, '§', '®');

        // Wrap the text to the widget width, indenting continuation lines
        class_327 font = class_310.method_1551().field_1772;
        // Leaves 15 pixels free on the right. Example: a width of 180 wraps at 165 pixels.
        int maxWidth = this.method_25368() - RIGHT_SIDE_TEXT_MARGIN;
        int linesAdded = 0;
        // An empty style is passed to the splitter, so the text width is measured without added
        // styling.
        for (class_5348 part : font.method_27527().method_27498(text, maxWidth, class_2583.field_24360)) {
            String prefix = "";
            // Only lines after the first get the indent. With the default of 2, a continuation
            // line starts with two spaces.
            if (linesAdded > 0 && indentsForMultiline > 0) {
                prefix = String.join("", Collections.nCopies(indentsForMultiline, " "));
            }
            String partText = replaceColorCodeMarkers(part.getString(), '®', '§');
            toRender.add(prefix + partText);
            ++linesAdded;
        }
    }

    /**
     * Adds no narration for this widget.
     */
    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
    }

}
