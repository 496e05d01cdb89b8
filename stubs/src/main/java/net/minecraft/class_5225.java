// Stand-in for Minecraft's StringSplitter (intermediary class_5225): wraps text into lines no wider
// than a width, breaking at spaces (inside a word when it alone is too wide) and at '\n'.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5225 {
    private final class_327 font;

    public class_5225(class_327 font) { this.font = font; }

    public List<class_5348> method_27498(String text, int maxWidth, class_2583 style) {
        List<class_5348> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (font.method_1727(rest) > maxWidth) {
                int fit = 0;
                while (fit < rest.length() && font.method_1727(rest.substring(0, fit + 1)) <= maxWidth) ++fit;
                fit = Math.max(1, fit);
                int space = rest.lastIndexOf(' ', fit);
                if (space > 0) {
                    lines.add(class_5348.of(rest.substring(0, space)));
                    rest = rest.substring(space + 1);
                } else {
                    lines.add(class_5348.of(rest.substring(0, fit)));
                    rest = rest.substring(fit);
                }
            }
            lines.add(class_5348.of(rest));
        }
        return lines;
    }
}
