/*
 * Lacks getServer and saveResource, unlike Bukkit's Plugin.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's Plugin. */
public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    boolean isEnabled();

    Logger getLogger();

    String getName();

    void onEnable();

    void onDisable();
}
