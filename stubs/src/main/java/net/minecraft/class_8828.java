// Stand-in for Minecraft's PlainTextContents (intermediary class_8828): literal text.
package net.minecraft;

public record class_8828(String literal) implements class_7417 {
    @Override
    public String text() { return literal; }
}
