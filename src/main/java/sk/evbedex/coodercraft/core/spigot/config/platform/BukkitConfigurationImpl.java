/*
 * Concrete configuration type that adds no behaviour to AbstractBukkitConfiguration's YAML
 * loading.
 */
package sk.evbedex.coodercraft.core.spigot.config.platform;

import java.io.File;

import sk.evbedex.coodercraft.core.spigot.config.AbstractBukkitConfiguration;

public class BukkitConfigurationImpl extends AbstractBukkitConfiguration {
    public BukkitConfigurationImpl(File file) {
        super(file);
    }
}
