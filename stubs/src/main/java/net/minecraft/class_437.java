// Stand-in for Minecraft's Screen (intermediary class_437): a full-window view with a title, its
// child widgets in order, the focused child, and the tooltip deferred to the end of a frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364 {
    private static final int ESCAPE = 256;
    private static class_7919 deferredTooltip;
    private static class_8030 deferredArea;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> renderables = new ArrayList<>();
    private class_364 focused;
    private boolean focusedSelf;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    /** Lays the screen out for a window size: drops the old widgets and runs init. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        renderables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    public void method_25432() {}

    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    public void method_25395(class_364 child) {
        if (focused != null) focused.method_25365(false);
        if (child != null) child.method_25365(true);
        focused = child;
    }

    protected void method_48265(class_364 child) { method_25395(child); }

    static void deferTooltip(class_7919 tooltip, class_8030 area) {
        deferredTooltip = tooltip;
        deferredArea = area;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        deferredTooltip = null;
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_4068 r : renderables) r.method_25394(graphics, mouseX, mouseY, partialTick);
        if (deferredTooltip != null) graphics.tooltip(deferredTooltip, deferredArea);
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_57734(partialTick);
    }

    protected void method_57734(float partialTick) {}

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // The real screen also starts a drag when a child takes the click; this stub keeps
                // no drag state.
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY)) return child.method_25401(mouseX, mouseY, scrollX, scrollY);
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; the real screen closes only when shouldCloseOnEsc allows it,
        // true by default, and also moves focus with Tab and the arrow keys, which this stub
        // ignores.
        if (keyCode == ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        return focused != null && focused.method_25400(character, modifiers);
    }

    @Override
    public void method_25365(boolean focused) { this.focusedSelf = focused; }

    @Override
    public boolean method_25370() { return focusedSelf; }
}
