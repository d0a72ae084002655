/*
 * Base for Bukkit scheduled tasks that keeps the scheduler ID of the last task it scheduled, so
 * that it can be cancelled later. Subclasses supply start, destroy and run. Each schedule method
 * passes its arguments straight to the Bukkit scheduler and stores the returned ID.
 */
package sk.evbedex.coodercraft.core.spigot.util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Abstract class for tasks that can be destroyed.
 */
public abstract class AbstractDestroyableTask implements DestroyableTask {

    /**
     * -1 means nothing has been scheduled yet; each schedule call overwrites it, so only the most
     * recently scheduled task can be cancelled through this object.
     */
    private int taskID = -1;

    @Override
    public abstract void start();

    @Override
    public abstract void destroy();

    @Override
    public abstract void run();

    @Override
    public void scheduleSyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks) {
        this.taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, runnable, delayTicks, periodTicks);
    }

    @Override
    public void scheduleSyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks) {
        this.taskID = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, runnable, delayTicks);
    }

    @Override
    public void scheduleAsyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks) {
        this.taskID = Bukkit.getScheduler().scheduleAsyncDelayedTask(plugin, runnable, delayTicks);
    }

    @Override
    public void scheduleAsyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks) {
        this.taskID = Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, runnable, delayTicks, periodTicks);
    }

    @Override
    public void cancelTask() {
        // The -1 guard skips the scheduler when nothing was scheduled; the stored ID is not reset
        // afterwards, so getTaskID still returns it.
        if (taskID != -1) Bukkit.getScheduler().cancelTask(taskID);
    }

    @Override
    public int getTaskID() {
        return taskID;
    }
}
