/*
 * Reads a YAML file into Bukkit's in-memory configuration and exposes typed getters on top of it.
 * Every getter goes through getString. In Bukkit, getString returns the toString of any stored
 * scalar, so a YAML number 5 reads back as "5" and then parses. A value that is absent or does not
 * parse ends as AssertionException rather than falling back to a default.
 */
package sk.evbedex.coodercraft.core.spigot.config;

import java.io.File;

import org.bukkit.configuration.MemoryConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import sk.evbedex.coodercraft.core.config.AbstractConfiguration;
import sk.evbedex.coodercraft.core.util.exception.AssertionException;

public class AbstractBukkitConfiguration extends AbstractConfiguration {
    private MemoryConfiguration memoryConfiguration;

    public AbstractBukkitConfiguration(File file) {
        super(file);
        reload();
    }

    /**
     * Replaces the whole in-memory view. If exists() is false, the empty MemoryConfiguration makes
     * every lookup return null. Call this again after the file changes, because the getters never
     * touch the disk.
     */
    public void reload() {
        this.memoryConfiguration = exists() ? YamlConfiguration.loadConfiguration(getFile()) : new MemoryConfiguration();
    }

    @Override
    public String getString(String path) {
        return memoryConfiguration.getString(path);
    }

    @Override
    public boolean getBoolean(String path) throws AssertionException {
        // A missing path yields null here, which matches neither value and so throws
        // AssertionException.
        String stringValue = getString(path);

        if ("true".equalsIgnoreCase(stringValue)) return true;
        if ("false".equalsIgnoreCase(stringValue)) return false;

        throw new AssertionException("Argument is not boolean value.");
    }

    @Override
    public byte getByte(String path) throws AssertionException {
        try {
            // Byte range is -128 to 127, so "200" throws NumberFormatException and becomes
            // AssertionException. A missing path also lands in the catch, since parseByte(null)
            // throws NumberFormatException.
            return Byte.parseByte(getString(path));
        } catch (NumberFormatException e) {
            throw new AssertionException("Argument is not byte value.");
        }
    }

    @Override
    public int getInteger(String path) throws AssertionException {
        try {
            // Decimal text such as "1.5" fails parseInt, as does a value beyond the int range.
            return Integer.parseInt(getString(path));
        } catch (NumberFormatException e) {
            throw new AssertionException("Argument is not integer value.");
        }
    }

    @Override
    public long getLong(String path) throws AssertionException {
        try {
            return Long.parseLong(getString(path));
        } catch (NumberFormatException e) {
            throw new AssertionException("Argument is not long value.");
        }
    }

    @Override
    public double getDouble(String path) throws AssertionException {
        try {
            // A missing path passes null to parseDouble, which throws NullPointerException; it
            // surfaces as AssertionException too.
            return Double.parseDouble(getString(path));
        } catch (NumberFormatException | NullPointerException e) {
            throw new AssertionException("Argument is not double value.");
        }
    }

    @Override
    public float getFloat(String path) throws AssertionException {
        try {
            return Float.parseFloat(getString(path));
        } catch (NumberFormatException | NullPointerException e) {
            throw new AssertionException("Argument is not float value.");
        }
    }
}
