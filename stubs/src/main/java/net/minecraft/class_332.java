// Stand-in for Minecraft's GuiGraphics (intermediary class_332): nothing is painted; each text,
// button, edit box, texture and tooltip drawn is recorded in standin.Frame at its screen position
// (after the pose's transform).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Vector3f;

import com.mojang.blaze3d.systems.RenderSystem;

import standin.Frame;

public class class_332 {
    private final class_4587 pose = new class_4587();
    private final Deque<class_8030> scissors = new ArrayDeque<>();

    public class_4587 method_51448() { return pose; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // fills leave nothing to read in the record
    }

    /** Draws text centred on x; returns nothing, like the real one. */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** Draws text and returns the x where the next text would start. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = pose.position(x, y);
        Frame.add(String.format("text \"%s\" x=%d y=%d color=#%08X", text, Math.round(at.x), Math.round(at.y), color));
        return x + font.method_1727(text);
    }

    /** Draws part of a texture; a texture that is not on the classpath is drawn as missing. */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        Vector3f at = pose.position(x, y);
        boolean present = class_332.class.getClassLoader()
                .getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) != null;
        Frame.add(String.format("%s %s x=%d y=%d w=%d h=%d", present ? "texture" : "missing texture",
                texture, Math.round(at.x), Math.round(at.y), width, height));
    }

    public void method_44379(int x1, int y1, int x2, int y2) { scissors.push(new class_8030(x1, y1, x2 - x1, y2 - y1)); }

    public void method_44380() { scissors.pop(); }

    /** Records a button as drawn: its label, its position and whether it has focus. */
    public void button(class_2561 label, int x, int y, int width, int height, boolean focused) {
        Vector3f at = pose.position(x, y);
        Frame.add(String.format("button \"%s\" x=%d y=%d w=%d h=%d%s", label.getString(), Math.round(at.x), Math.round(at.y),
                Math.round(width * pose.scaleX()), Math.round(height * pose.scaleX()), focused ? " focused" : ""));
    }

    /** Records an edit box as drawn, with the text in it. */
    public void editBox(String value, int x, int y, boolean focused) {
        Vector3f at = pose.position(x, y);
        Frame.add(String.format("editbox \"%s\" x=%d y=%d%s", value, Math.round(at.x), Math.round(at.y), focused ? " focused" : ""));
    }

    /** Records a scrollbar as drawn, with the shader colour it is tinted with. */
    public void scrollbar(int x, int y, int height) {
        float[] c = RenderSystem.getShaderColor();
        Frame.add(String.format("scrollbar x=%d y=%d h=%d tint=%.2f,%.2f,%.2f", x, y, height, c[0], c[1], c[2]));
    }

    /** Records the tooltip shown over a rectangle. */
    public void tooltip(class_7919 tooltip, class_8030 area) {
        Frame.add(String.format("tooltip \"%s\" x=%d y=%d", tooltip.message().getString(), area.x(), area.y()));
    }
}
