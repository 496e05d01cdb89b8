// Stand-in for Minecraft's Minecraft client (intermediary class_310): the window, font, options,
// player and open screen, and the queue of work run on the client's next tick.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    private final class_1041 window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer integratedServer;

    private class_310(int width, int height) { this.window = new class_1041(width, height); }

    /** Creates the client with a window of the given size; the host calls this once. */
    public static class_310 start(int width, int height) {
        instance = new class_310(width, height);
        return instance;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public boolean method_1573() { return false; }

    /** True while an integrated (single-player) server runs beside this client. */
    public boolean method_1496() { return integratedServer != null; }

    public void setIntegratedServer(MinecraftServer server) { this.integratedServer = server; }

    /** Closes the open screen (removed) and opens the new one, laid out at the window's scaled size. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the work queued for this tick. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
