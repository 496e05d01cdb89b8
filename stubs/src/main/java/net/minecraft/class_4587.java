// Stand-in for Minecraft's PoseStack (intermediary class_4587): a stack of joml transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new Matrix4f()); }

    public void method_22903() { stack.push(new Matrix4f(stack.peek())); }

    public void method_22909() { stack.pop(); }

    public void method_22904(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); }

    public void method_46416(float x, float y, float z) { stack.peek().translate(x, y, z); }

    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y, z); }

    /** Where the point (x, y) lands on screen under the current transform. */
    public Vector3f position(float x, float y) { return stack.peek().transformPosition(new Vector3f(x, y, 0)); }

    /** The current scale along x. */
    public float scaleX() { return stack.peek().m00(); }
}
