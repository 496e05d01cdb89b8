/*
 * Scrollable grid of species models, four per row in 60x80 cells, read from the static speciesList
 * that SpawnConditionsScreen fills. Each content pass draws only the rows overlapping the visible
 * band. It records the hovered cell's position, species and tooltip, and clears all three when no
 * drawn cell is hovered; getHoveredSpecies and method_48202 expose that state. drawPokemonInCell
 * is public and static, and takes a scale, anchor and shift, so a caller drawing under an outer
 * transform can get a matching clip rectangle.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_6382;
import net.minecraft.class_7528;
import net.minecraft.class_7919;
import net.minecraft.class_8030;

import org.joml.Quaternionf;

public class SpawnConditionsScrollWidget extends class_7528 implements TopScrollable {
    private int margin;
    public float scrollbarR = 0.5f;
    public float scrollbarG = 0.5f;
    public float scrollbarB = 0.5f;
    private static final boolean enableScissor = true;
    private static final int SCROLLBAR_WIDTH = 8;
    private static final int CELL_BOX_MARGIN = 1;
    public static final int CELL_WIDTH = 60;
    public static final int CELL_HEIGHT = 80;
    /**
     * The model stands on the ground, so the origin is the Y value where
     * the model stood on the XY plane. This value is the y translation
     * to make the model 'fit' inside the scrollable box.
     */
    private static final int VERTICAL_TRANSLATION_OFFSET = 32;
    private static final int MONS_PER_ROW = 4;
    /**
     * Base pose scale for a model, before getPokemonCellScale reduces it for large hitboxes or
     * enlarges it on hover.
     */
    private static final float CELL_MATRIX_SCALE = 2.0F;
    private static final float MODEL_SCALE = 9.0F;
    
    
    public SpawnConditionsScrollWidget(int margin, int x, int y, int width, int height, class_2561 message) {
        // The margin insets the widget on every side: the position moves in by margin and the size
        // shrinks by twice the margin.
        super(x+margin, y+margin, width-(margin*2), height-(margin*2), message);
        this.margin = margin;
    }
    
    /**
     * The hit area extends SCROLLBAR_WIDTH past field_22758 so the scrollbar counts as inside.
     * Nothing is hit while the widget is inactive or hidden.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        if (field_22763 && field_22764) {
            return mouseX >= method_46426() && mouseY >= method_46427() && mouseX < method_46426() + field_22758 + SCROLLBAR_WIDTH && mouseY < method_46427() + field_22759;
        }
        return false;
    }
    
    @Override
    protected void method_44384(class_332 guiGraphics) {
        // Tints the scrollbar only when method_44392 holds, then resets the shader color to white
        // so later drawing is not tinted.
        if (this.method_44392()) {
            RenderSystem.setShaderColor(this.scrollbarR, this.scrollbarG, this.scrollbarB, 1.0f);
        }
        super.method_44384(guiGraphics);
        if (this.method_44392()) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
    
    @Override
    protected int method_44391() {
        // Uses ceiling division for the row count; 10 species give (10 + 3) / 4 = 3 rows, or 240
        // pixels. The max with field_22759 - 1 keeps the content height near the view height for
        // short or empty lists.
        int rowCount = (speciesList.size() + MONS_PER_ROW - 1) / MONS_PER_ROW;
        return Math.max(this.field_22759 - 1, rowCount * CELL_HEIGHT);
    }

    @Override
    protected double method_44393() {
        return 15.0D;
    }

    /**
     * Holds one FloatingState per list index, grown on demand and never shrunk. A cell therefore
     * keeps its animation state by position, not by species.
     */
    private final List<FloatingState> modelStates = new ArrayList<>();
    /**
     * Static and shared with SpawnConditionsScreen, which clears and refills it. The list order is
     * the grid order.
     */
    public static List<Species> speciesList = new ArrayList<>();
    /**
     * A value of -1 means no cell is hovered; method_48202 checks this.
     */
    private int selectedCellX = -1;
    private int selectedCellY = -1;
    private Species hoveredSpecies = null;
    
    @Override
    public void scrollToTop() {
        this.method_44382(0);
    }

    @Override
    protected void method_44389(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // A hidden widget draws nothing and leaves the previous hover state untouched.
        if (!this.field_22764) {
            return;
        }
        
        guiGraphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_44391() + 30, 0xFFB6B6B6);
        
        boolean anyHighlight = false;
        for (int i = 0; i < speciesList.size(); ++i) {
            // Maps index to cell: column i % 4, row i / 4. For example, i = 5 is column 1, row 1,
            // at (x+60, y+80) in content coordinates.
            int cellX = this.method_46426() + ((i % MONS_PER_ROW) * CELL_WIDTH);
            int cellY = this.method_46427() + ((i / MONS_PER_ROW) * CELL_HEIGHT);
            Species species = speciesList.get(i);
            while (modelStates.size() <= i) {
                modelStates.add(new FloatingState());
            }
            FloatingState state = modelStates.get(i);
            
            // Subtracts the scroll amount to get the on-screen y, and draws the cell only if it
            // overlaps the visible band. With scroll 100, row 1 sits at y-20 and is still drawn.
            int screenY = (int)(cellY - this.method_44387());
            if (screenY + CELL_HEIGHT >= this.method_46427() && screenY <= this.method_46427() + this.field_22759) {
                boolean highlight = mouseIsOverCell(mouseX, mouseY, cellX, cellY, CELL_BOX_MARGIN);
                if (highlight) {
                    anyHighlight = true;
                }
                // Always draws the species' standard form.
                drawOneCell(guiGraphics, partialTick, cellX, cellY, species, species.getStandardForm(), state, highlight);
            }
        }
        
        // Hover is cleared only after every cell has been checked, since any drawn cell may set
        // it. A cell outside the visible band is never marked hovered.
        if (!anyHighlight) {
            this.method_47400(null);
            selectedCellX = -1;
            selectedCellY = -1;
            hoveredSpecies = null;
        }
    }
    
    /**
     * First rejects points outside the widget, then tests the cell inset by the margin. Only cellY
     * is shifted by the scroll amount; cellX is compared unchanged.
     */
    private boolean mouseIsOverCell(int mouseX, int mouseY, int cellX, int cellY, int cellBoxMargin) {
        if (mouseX < this.method_46426()) {
            return false;
        }
        if (mouseX > this.method_46426() + this.method_25368()) {
            return false;
        }
        if (mouseY < this.method_46427()) {
            return false;
        }
        if (mouseY > this.method_46427() + this.method_25364()) {
            return false;
        }
        cellX += cellBoxMargin;
        cellY += cellBoxMargin;
        
        int relativeY = (int)(cellY - this.method_44387());
        // With margin 1, the tested area starts one pixel in and spans 58 by 78.
        final var cellWidth = CELL_WIDTH - (cellBoxMargin*2);
        final var cellHeight = CELL_HEIGHT - (cellBoxMargin*2);
        if (mouseX < cellX) {
            return false;
        }
        if (mouseX > cellX + cellWidth) {
            return false;
        }
        if (mouseY < relativeY) {
            return false;
        }
        if (mouseY > relativeY + cellHeight) {
            return false;
        }

        return true;
    }
    private void drawOneCell(class_332 guiGraphics, float partialTick, int cellX, int cellY, Species species, FormData form, FloatingState state, boolean highlight) {
        if (species == null) {
            return;
        }
        
        // cellY stays in content coordinates for drawing, while scissorY is the scrolled on-screen
        // top used only for the clip rectangle.
        int scissorY = (int)Math.floor(cellY - this.method_44387());
        drawPokemonInCell(guiGraphics, partialTick, cellX, cellY, species, form, state, highlight, CELL_BOX_MARGIN, scissorY);
            
        if (highlight) {
            // Sets the tooltip to the translated species name and remembers the cell and species
            // for click handling and method_48202.
            this.method_47400(class_7919.method_47407(species.getTranslatedName()));
            
            this.selectedCellX = cellX;
            this.selectedCellY = cellY;
            this.hoveredSpecies = species;
        }
    }

    public static void drawPokemonInCell(class_332 guiGraphics, float partialTick, int cellX, int cellY, Species species,
            FormData form, PosableState state, boolean highlight, int cellBoxMargin, int scissorY) {
        // Uses the identity transform: scale 1, anchor (0, 0), no shift.
        drawPokemonInCell(guiGraphics, partialTick, cellX, cellY, species, form, state, highlight, cellBoxMargin, scissorY,
                1.0f, 0, 0, 0.0f);
    }

    /**
     * Draws a single Pokemon model inside a 60x80 cell.
     *
     * The content scale, anchor and shift parameters transform the scissor area
     * around the given anchor point.
     */
    public static void drawPokemonInCell(class_332 guiGraphics, float partialTick, int cellX, int cellY, Species species,
            FormData form, PosableState state, boolean highlight, int cellBoxMargin, int scissorY,
            float contentScale, int anchorX, int anchorY, float contentXShift) {

        // Scissor is expected in screen-space; we approximate by applying the same transform inputs.
        int sx1 = (int)Math.floor((cellX + cellBoxMargin - anchorX) * contentScale + anchorX + contentXShift);
        // Like sx1, each clip edge maps p to (p - anchor) * contentScale + anchor, plus the shift
        // for x. Near edges are floored and far edges ceiled. Example: cellX 100, margin 1,
        // anchorX 0, scale 2 gives sx1 = 202 and sx2 = 316.
        int sy1 = (int)Math.floor((scissorY + cellBoxMargin - anchorY) * contentScale + anchorY);
        int sx2 = (int)Math.ceil((cellX + CELL_WIDTH - cellBoxMargin*2 - anchorX) * contentScale + anchorX + contentXShift);
        int sy2 = (int)Math.ceil((scissorY + CELL_HEIGHT - cellBoxMargin*2 - anchorY) * contentScale + anchorY);
        // Clipping stays active until method_44380 at the end, so every fill and the model below
        // are limited to the clip rectangle.
        guiGraphics.method_44379(sx1, sy1, sx2, sy2);
        guiGraphics.method_25294(cellX, cellY, cellX + CELL_WIDTH, cellY + CELL_HEIGHT, 0xFFB6B6B6);

        int innerBoxColor = 0xFFA0A0A0;
        if (highlight) {
            innerBoxColor = 0xFF5F5F5F;
        }
        // The inner box starts one margin in but ends two margins short of the cell's right and
        // bottom edges.
        guiGraphics.method_25294(cellX + cellBoxMargin, cellY + cellBoxMargin,
                cellX + CELL_WIDTH - cellBoxMargin*2, cellY + CELL_HEIGHT - cellBoxMargin*2, innerBoxColor);

        class_4587 pose = guiGraphics.method_51448();
        // The push/pop pair keeps the translate and scale local to this model.
        pose.method_22903();
        // Places the model at the horizontal center and VERTICAL_TRANSLATION_OFFSET below the
        // vertical center, so (cellX+30, cellY+72) at z 100.
        pose.method_22904(cellX + (double)CELL_WIDTH / 2, cellY + (double)CELL_HEIGHT / 2 + VERTICAL_TRANSLATION_OFFSET, 100);
        float cellModelScale = getPokemonCellScale(form, highlight);
        pose.method_22905(cellModelScale, cellModelScale, 1.0F);

        var rot = new Quaternionf();
        // Turns the model -30 degrees about Y, then tilts it 12 degrees about X.
        rot.rotateLocalY((float) Math.toRadians(-30.0));
        rot.rotateLocalX((float) Math.toRadians(12.0));
        if (species != null) {
            PokemonGuiUtilsKt.drawProfilePokemon(species.resourceIdentifier, pose, rot, PoseType.PROFILE, state, partialTick, MODEL_SCALE, false, false, false, 1.0f, 1.0f, 1.0f, 1.0f, 0, 0);
        }
        pose.method_22909();
        guiGraphics.method_44380();
    }
    
    // Shrinks wide or tall Pokemon so they fit the cell, and enlarges the hovered one.
    private static float getPokemonCellScale(FormData form, boolean highlight) {
        // Example: hitbox width 2.9 and height 3.4 give reductions of 0.2 and 0.1. That yields a
        // factor of 0.9 * 0.8 = 0.72, a scale of 1.44, and 1.584 when hovered. Clamping each
        // reduction to 0.7 keeps the unhovered scale at least 2 * 0.3 * 0.3 = 0.18.
        float pokemonCellScale = CELL_MATRIX_SCALE;
        if (form.getHitbox() != null) {
            // If the value compared against the height limit is 0, all size reductions are
            // skipped.
            if (form.getHitbox().comp_2186() != 0) {
                float scaleReductionFromWidth = 0;
                float maxPermittedWidth = 1.5f;
                if (form.getHitbox().comp_2185() > maxPermittedWidth) {
                    scaleReductionFromWidth = (form.getHitbox().comp_2185() - maxPermittedWidth) / 7;
                }

                float scaleReductionFromHeight = 0;
                float maxPermittedHeight = 2.5f;
                if (form.getHitbox().comp_2186() > maxPermittedHeight) {
                    scaleReductionFromHeight = (form.getHitbox().comp_2186() - maxPermittedHeight) / 9;
                }
                
                scaleReductionFromWidth = Math.clamp(scaleReductionFromWidth, 0.0f, 0.7f);
                scaleReductionFromHeight = Math.clamp(scaleReductionFromHeight, 0.0f, 0.7f);
                float scaleFactor = (1.0f - scaleReductionFromHeight) * (1.0f - scaleReductionFromWidth);
                pokemonCellScale *= scaleFactor;
            }
        }
        if (highlight) {
            pokemonCellScale *= 1.1f;
        }
        return pokemonCellScale;
    }
    
    /**
     * True while method_51254 returns non-null. The render pass sets a tooltip with method_47400
     * on hover and passes null when no cell is hovered.
     */
    public boolean method_49606() {
        return this.method_51254() != null;
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
    }
    
    public Species getHoveredSpecies() {
        return this.hoveredSpecies;
    }
    
    @Override
    public class_8030 method_48202() {
        // While a cell is hovered, the rectangle is that cell at its unscrolled content position.
        // Otherwise the default rectangle is used.
        if (selectedCellX != -1) {
            return new class_8030(selectedCellX, selectedCellY, CELL_WIDTH, CELL_HEIGHT);
        }
        return super.method_48202();
    }
}
