// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys read from YAML; a key not set falls back to the defaults. */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    protected FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public class Options {
        private boolean copyDefaults;

        /** When true, save writes every default that has no value of its own. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    private Object get(String path) {
        Object value = values.get(path);
        return value != null ? value : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
    }

    public Set<String> getKeys(boolean deep) {
        // deep is ignored and only top-level keys come back, while Bukkit with deep true also
        // lists nested keys.
        return values.keySet();
    }

    public void set(String path, Object value) {
        // The path is stored as one flat key; Bukkit splits it at dots into nested sections.
        values.put(path, value);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public void setDefaults(FileConfiguration source) {
        // Merges into the existing defaults, where Bukkit replaces the defaults wholesale.
        defaults.putAll(source.values);
    }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        if (options.copyDefaults) {
            out.putAll(defaults);
        }
        out.putAll(values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(dumper).dump(out).getBytes(StandardCharsets.UTF_8));
    }
}
