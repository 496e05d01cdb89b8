// Stand-in for Minecraft's EditBox (intermediary class_342): a one-line text box that takes typed
// characters and backspace while focused, and tells its responder each new value.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private static final int BACKSPACE = 259;
    private String value = "";
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1863(Consumer<String> responder) { this.responder = responder; }

    public String method_1882() { return value; }

    public void method_1852(String text) {
        value = text;
        if (responder != null) responder.accept(value);
    }

    private boolean canConsumeInput() { return field_22764 && field_22763 && method_25370(); }

    @Override
    public boolean method_25400(char character, int modifiers) {
        if (!canConsumeInput() || character < ' ') return false;
        // The character is always appended at the end, with no cursor and no length limit; the
        // real edit box inserts at its cursor and caps the text at its max length, 32 by default.
        method_1852(value + character);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        if (keyCode == BACKSPACE) {
            if (!value.isEmpty()) method_1852(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.editBox(value, method_46426(), method_46427(), method_25370());
    }

    @Override
    protected void method_47399(class_6382 output) {}
}
