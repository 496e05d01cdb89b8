// Stand-in for Minecraft's Font (intermediary class_327): every character is 6 pixels wide, and a
// § code (the § and the character after it) takes no width.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;
    private final class_5225 splitter = new class_5225(this);

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                ++i;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    public class_5225 method_27527() { return splitter; }
}
