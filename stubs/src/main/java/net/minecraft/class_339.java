// Stand-in for Minecraft's AbstractWidget (intermediary class_339): position, size, visibility,
// focus, hover state and tooltip of one widget.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    private int x;
    private int y;
    public int field_22758;
    public int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean field_22762;
    private boolean focused;
    private class_2561 message;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** Draws the widget when visible, then offers its tooltip to the screen while hovered. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && method_49606()) class_437.deferTooltip(tooltip, method_48202());
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void method_47399(class_6382 output);

    public boolean method_49606() { return field_22762; }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int method_25368() { return field_22758; }

    public int method_25364() { return field_22759; }

    public class_2561 method_25369() { return message; }

    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    public class_7919 method_51254() { return tooltip; }

    public class_8030 method_48202() { return new class_8030(x, y, field_22758, field_22759); }

    @Override
    public void method_25365(boolean focused) { this.focused = focused; }

    @Override
    public boolean method_25370() { return focused; }

    /** A left click inside an active, visible widget runs its onClick and is taken. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && method_25361(mouseX, mouseY)) {
            // The real widget also plays the button click sound before running onClick; this stub
            // runs onClick silently.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /**
     * Only the bounds are tested here, while the real widget's click test also requires the widget
     * to be active and visible; the callers in this stub check those flags themselves.
     */
    protected boolean method_25361(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public void method_25348(double mouseX, double mouseY) {}

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && method_25361(mouseX, mouseY);
    }
}
