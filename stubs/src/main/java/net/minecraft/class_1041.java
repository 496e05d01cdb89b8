// Stand-in for Minecraft's Window (intermediary class_1041): a framebuffer size and the GUI scale
// that turns it into the scaled width and height screens lay themselves out in.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth;
    private final int framebufferHeight;
    private double guiScale;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public class_1041(int width, int height) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        method_15997(method_4476(0, false));
    }

    /**
     * The largest whole scale, capped by the option when it is not 0, that keeps the scaled size
     * at least 320x240 (never below 1); forced unicode rounds an odd scale up.
     */
    public int method_4476(int option, boolean forceUnicode) {
        int scale = 1;
        while (scale != option && scale < framebufferWidth && scale < framebufferHeight
                && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) {
            ++scale;
        }
        if (forceUnicode && scale % 2 != 0) ++scale;
        return scale;
    }

    public void method_15997(double scale) {
        this.guiScale = scale;
        int w = (int) (framebufferWidth / scale);
        this.guiScaledWidth = framebufferWidth / scale > w ? w + 1 : w;
        int h = (int) (framebufferHeight / scale);
        this.guiScaledHeight = framebufferHeight / scale > h ? h + 1 : h;
    }

    public double method_4495() { return guiScale; }

    public int method_4486() { return guiScaledWidth; }

    public int method_4502() { return guiScaledHeight; }
}
