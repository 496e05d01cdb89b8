// Stand-in for Minecraft's AbstractScrollWidget (intermediary class_7528): a widget whose contents
// are drawn shifted up by a scroll amount, kept between 0 and the largest amount the contents
// allow, moved by the mouse wheel, with a scrollbar at its right edge when the contents overflow.
package net.minecraft;

public abstract class class_7528 extends class_339 {
    private static final int SCROLLBAR_WIDTH = 8;
    private double scrollAmount;

    public class_7528(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    protected abstract int method_44391();

    protected abstract double method_44393();

    protected abstract void method_44389(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected double method_44387() { return scrollAmount; }

    protected void method_44382(double amount) { scrollAmount = Math.max(0, Math.min(amount, method_44390())); }

    protected int method_44395() { return method_44391() + 4; }

    protected int method_44390() { return Math.max(0, method_44395() - (field_22759 - 4)); }

    protected boolean method_44392() { return method_44391() > field_22759; }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        graphics.method_44379(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1, method_46427() + field_22759 - 1);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(0.0, -scrollAmount, 0.0);
        method_44389(graphics, mouseX, mouseY, partialTick);
        graphics.method_51448().method_22909();
        graphics.method_44380();
        method_44384(graphics);
    }

    /** Draws the scrollbar when the contents overflow. */
    protected void method_44384(class_332 graphics) {
        if (!method_44392()) return;
        int barHeight = Math.max(32, Math.min(field_22759 * field_22759 / method_44395(), field_22759 - 8));
        int max = method_44390();
        int barY = max == 0 ? method_46427() : (int) (scrollAmount * (field_22759 - barHeight) / max) + method_46427();
        graphics.scrollbar(method_46426() + field_22758, barY, barHeight);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!field_22764) return false;
        method_44382(scrollAmount - scrollY * method_44393());
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22764) return false;
        boolean inContent = mouseX >= method_46426() && mouseX < method_46426() + field_22758
                && mouseY >= method_46427() && mouseY < method_46427() + field_22759;
        boolean onBar = method_44392() && mouseX >= method_46426() + field_22758
                && mouseX <= method_46426() + field_22758 + SCROLLBAR_WIDTH
                && mouseY >= method_46427() && mouseY < method_46427() + field_22759;
        // A left click on the bar makes the real widget start dragging its scrollbar, which
        // mouseDragged then moves; here a click on the bar is only taken and is not tracked.
        return inContent || onBar;
    }
}
