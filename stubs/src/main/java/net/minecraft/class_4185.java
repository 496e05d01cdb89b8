// Stand-in for Minecraft's Button (intermediary class_4185): a labelled widget that runs its press
// action when a visible, active button is clicked; built with a builder (class_7840).
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /**
     * Only a click presses this button; the real button also presses on Enter, Space or keypad
     * Enter while active and visible, which this stub does not handle.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.button(method_25369(), method_46426(), method_46427(), field_22758, field_22759, method_25370());
    }

    @Override
    protected void method_47399(class_6382 output) {}

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
