/*
 * Tracks only the two lifecycle flags. Subclasses that override init or destroy must call super,
 * or the flags won't change.
 */
package sk.evbedex.coodercraft.core.util;

import sk.evbedex.coodercraft.core.util.exception.ServiceInitiationException;

/**
 * Keeps the init and destroy state; a destroyed service is no longer inited.
 */
public abstract class AbstractService implements Service {
    private boolean inited = false;
    private boolean destroyed = false;

    @Override
    public void init() throws ServiceInitiationException {
        // Clearing destroyed lets a destroyed service be inited again.
        inited = true;
        destroyed = false;
    }

    @Override
    public void destroy() {
        inited = false;
        destroyed = true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
