// Stand-in for Minecraft's InputConstants (intermediary class_3675): the kinds of input a key mapping binds.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public enum class_307 {
        field_1668, // KEYSYM
        field_1671, // SCANCODE
        field_1672  // MOUSE
    }
}
