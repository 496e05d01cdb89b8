// Stand-in for Minecraft's FormattedText (intermediary class_5348): text that can be read back as a string.
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 of(String text) { return () -> text; }
}
