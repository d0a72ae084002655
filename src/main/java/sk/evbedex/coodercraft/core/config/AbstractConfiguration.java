/*
 * Gives every settings implementation the one file it reads. exists() asks the disk on each call,
 * so its answer can change after construction.
 */
package sk.evbedex.coodercraft.core.config;

import java.io.File;

/**
 * Settings that are read from one file.
 */
public abstract class AbstractConfiguration implements Configuration {
    private final File file;

    public AbstractConfiguration(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean exists() {
        return file.exists();
    }
}
