package sk.evbedex.coodercraft.core.spigot.util;

import sk.evbedex.coodercraft.core.util.Service;

/**
 * Interface for service tasks that need to be started and destroyed.
 * ServiceTask needs to be inited and destroyed.
 */
public interface ServiceTask extends Service, DestroyableTask {
}
