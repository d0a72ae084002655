// Stand-in for the Minecraft server: runs tasks on ticks, sync ones on the ticking thread and
// async ones on another.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        final boolean async;
        long nextRun;
        boolean cancelled;

        Task(Runnable runnable, long nextRun, long period, boolean async) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
            this.async = async;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Server async task");
        thread.setDaemon(true);
        return thread;
    });
    private int nextTaskId = 1;
    private long currentTick;

    /**
     * A task runs no sooner than the next tick; a period of zero or less runs it once.
     */
    private synchronized int schedule(Runnable runnable, long delay, long period, boolean async) {
        tasks.put(nextTaskId, new Task(runnable, currentTick + Math.max(delay, 1), period, async));
        return nextTaskId++;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0, false);
    }

    /**
     * A period of zero runs the task once here; Bukkit runs it every tick.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period, false);
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0, true);
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period, true);
    }

    public synchronized void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    /**
     * Runs the tasks that are due; one that an earlier task cancels in the same tick doesn't run.
     */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.values().removeIf(task -> {
                if (task.nextRun > currentTick) return false;
                due.add(task);
                task.nextRun += task.period;
                return task.period <= 0;
            });
        }
        // A sync task that throws escapes tick() and skips the later due tasks; Bukkit logs it and
        // goes on.
        for (Task task : due) {
            if (task.cancelled) continue;
            if (task.async) asyncExecutor.execute(task.runnable);
            else task.runnable.run();
        }
    }

    public synchronized void shutdown() {
        tasks.clear();
        asyncExecutor.shutdown();
    }
}
