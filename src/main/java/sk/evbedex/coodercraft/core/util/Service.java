package sk.evbedex.coodercraft.core.util;

import sk.evbedex.coodercraft.core.util.exception.ServiceInitiationException;

/**
 * Something that is initiated before use and destroyed after it.
 */
public interface Service {
    /**
     * May fail with ServiceInitiationException, which the caller must handle.
     */
    void init() throws ServiceInitiationException;

    void destroy();

    boolean isInited();

    boolean isDestroyed();
}
