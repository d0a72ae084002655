/*
 * Contract for a Runnable with start and destroy steps plus helpers for scheduling a Runnable on
 * the Bukkit scheduler, either sync or async and either once or repeating, then cancelling it and
 * reading its scheduler ID.
 */
package sk.evbedex.coodercraft.core.spigot.util;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Interface for tasks that can be destroyed. Specifically for Spigot server plugins.
 */
public interface DestroyableTask extends Runnable {

    void start();

    void destroy();

    /**
     * Delay and period are in server ticks, as the Bukkit scheduler expects.
     */
    void scheduleSyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks);

    void scheduleSyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks);

    void scheduleAsyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks);

    void scheduleAsyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks);

    void cancelTask();

    int getTaskID();
}
