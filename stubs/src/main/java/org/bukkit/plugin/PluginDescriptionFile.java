// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/** The name and version from a plug-in's plugin.yml. */
public class PluginDescriptionFile {
    private final FileConfiguration yaml;

    public PluginDescriptionFile(FileConfiguration yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getVersion() {
        return yaml.getString("version");
    }
}
