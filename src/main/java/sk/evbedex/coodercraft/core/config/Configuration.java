/*
 * Reads settings by dotted path, such as "lamps.max". getString declares no exception, while each
 * typed getter declares AssertionException, so an implementation can refuse a value that is
 * missing or cannot be read as that type.
 */
package sk.evbedex.coodercraft.core.config;

import sk.evbedex.coodercraft.core.util.exception.AssertionException;

/**
 * Typed reading of settings by path.
 */
public interface Configuration {
    String getString(String path);
    boolean getBoolean(String path) throws AssertionException;
    byte getByte(String path) throws AssertionException;
    int getInteger(String path) throws AssertionException;
    long getLong(String path) throws AssertionException;
    double getDouble(String path) throws AssertionException;
    float getFloat(String path) throws AssertionException;
}
