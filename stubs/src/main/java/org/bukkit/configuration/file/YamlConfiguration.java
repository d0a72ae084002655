// Stand-in for the Minecraft server: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.MemoryConfiguration;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends MemoryConfiguration {
    /**
     * A file that can't be read or parsed gives empty settings and a line on the console.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map) configuration.values.putAll((Map<String, Object>) loaded);
        } catch (IOException | YAMLException e) {
            Bukkit.getServer().print("[Server] Cannot load " + file + ": " + e.getMessage());
        }
        return configuration;
    }
}
