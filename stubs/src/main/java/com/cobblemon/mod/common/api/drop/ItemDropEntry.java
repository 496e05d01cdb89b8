// Stand-in for Cobblemon's ItemDropEntry: an item drop with a chance and an optional quantity range.
package com.cobblemon.mod.common.api.drop;

import kotlin.ranges.IntRange;

import net.minecraft.class_2960;

public class ItemDropEntry implements DropEntry {
    private class_2960 item;
    private float percentage = 100F;
    private int quantity = 1;
    private IntRange quantityRange;

    public class_2960 getItem() { return item; }

    @Override
    public float getPercentage() { return percentage; }

    public int getQuantity() { return quantity; }

    /** The range of dropped quantities, or null when the entry drops a fixed quantity. */
    public IntRange getQuantityRange() { return quantityRange; }
}
