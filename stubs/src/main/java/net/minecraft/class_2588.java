// Stand-in for Minecraft's TranslatableContents (intermediary class_2588): a translation key.
package net.minecraft;

public record class_2588(String key) implements class_7417 {
    public String method_11022() { return key; }

    @Override
    public String text() { return class_2477.method_10517().method_48307(key); }
}
