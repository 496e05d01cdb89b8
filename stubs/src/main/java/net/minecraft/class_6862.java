// Stand-in for Minecraft's TagKey (intermediary class_6862); comp_327 is the tag's location.
package net.minecraft;

public record class_6862<T>(class_2960 comp_327) {
    @Override
    public String toString() { return "#" + comp_327; }
}
