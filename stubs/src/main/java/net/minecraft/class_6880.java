// Stand-in for Minecraft's Holder (intermediary class_6880): a registered value and its id.
package net.minecraft;

public record class_6880<T>(class_2960 id, T value) {
    /** The holder's registered id as text, e.g. "minecraft:apple". */
    public String method_55840() { return id.toString(); }
}
