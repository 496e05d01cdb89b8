// Stand-in for Minecraft's MinecraftServer: the server's task queue, run on its own tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Queues work to run on the server's next tick. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: runs every queued task. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
