/*
 * Combines a Bukkit scheduled task with the init/destroy lifecycle of a service by holding one
 * private helper of each kind and forwarding calls to it. Scheduling, cancelling and the task ID
 * go to an anonymous AbstractDestroyableTask. Init, destroy and the inited/destroyed flags go to
 * an anonymous AbstractService. Subclasses supply only run and start. destroy() reaches only the
 * service helper and does not cancel a scheduled task, so callers cancel separately with
 * cancelTask().
 */
package sk.evbedex.coodercraft.core.spigot.util;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

import sk.evbedex.coodercraft.core.util.AbstractService;
import sk.evbedex.coodercraft.core.util.Service;
import sk.evbedex.coodercraft.core.util.exception.ServiceInitiationException;

/**
 * Abstract class for service tasks that need to be started and destroyed.
 */
public abstract class AbstractServiceTask implements ServiceTask {

    /**
     * Only this helper's scheduling and ID tracking are used; its run, start and destroy bodies
     * are empty, and the Runnable actually scheduled is whatever the caller passes in.
     */
    private final DestroyableTask destroyableTask = new AbstractDestroyableTask() {

        @Override
        public void run() {

        }

        @Override
        public void start() {

        }

        @Override
        public void destroy() {

        }
    };

    /**
     * Both overrides just call the AbstractService implementation, so the lifecycle state rules
     * are those of AbstractService.
     */
    private final Service service = new AbstractService() {
        @Override
        public void init() throws ServiceInitiationException {
            super.init();
        }

        @Override
        public void destroy() {
            super.destroy();
        }
    };

    @Override
    public abstract void run();

    @Override
    public abstract void start();

    @Override
    public void init() throws ServiceInitiationException {
        // Any ServiceInitiationException from the service helper passes through unchanged to the
        // caller.
        service.init();
    }

    @Override
    public void destroy() {
        service.destroy();
    }

    @Override
    public void scheduleSyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks) {
        destroyableTask.scheduleSyncRepeatingTask(plugin, runnable, delayTicks, periodTicks);
    }

    @Override
    public void scheduleSyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks) {
        destroyableTask.scheduleSyncDelayedTask(plugin, runnable, delayTicks);
    }

    @Override
    public void scheduleAsyncDelayedTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks) {
        destroyableTask.scheduleAsyncDelayedTask(plugin, runnable, delayTicks);
    }

    @Override
    public void scheduleAsyncRepeatingTask(@NotNull JavaPlugin plugin, @NotNull Runnable runnable, long delayTicks, long periodTicks) {
        destroyableTask.scheduleAsyncRepeatingTask(plugin, runnable, delayTicks, periodTicks);
    }

    @Override
    public void cancelTask() {
        destroyableTask.cancelTask();
    }

    @Override
    public int getTaskID() {
        return destroyableTask.getTaskID();
    }

    @Override
    public boolean isInited() {
        return service.isInited();
    }

    @Override
    public boolean isDestroyed() {
        return service.isDestroyed();
    }
}
