// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        Map<String, Object> values = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        return new YamlConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
        try (InputStream stream = new FileInputStream(file)) {
            return loadConfiguration(stream);
        } catch (IOException e) {
            // A read error throws here; Bukkit logs it and returns an empty configuration.
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
