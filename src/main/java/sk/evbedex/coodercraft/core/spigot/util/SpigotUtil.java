package sk.evbedex.coodercraft.core.spigot.util;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import sk.evbedex.coodercraft.core.spigot.EvbedexCore;

public class SpigotUtil {
    /**
     * A file in the data folder of the plugin given to EvbedexCore.init.
     */
    public static @NotNull File getPluginFile(@NotNull String relativePath) {
        // EvbedexCore.getPlugin throws PluginInstanceException before init. The data folder need
        // not exist.
        return new File(EvbedexCore.getPlugin().getDataFolder(), relativePath);
    }
}
