// Stand-in for Minecraft's ComponentContents (intermediary class_7417): what a component holds.
package net.minecraft;

public interface class_7417 {
    /** The contents as text, translated where they are translatable. */
    String text();
}
