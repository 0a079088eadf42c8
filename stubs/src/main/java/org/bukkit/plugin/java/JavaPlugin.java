package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: data folder, config.yml, resources of the plug-in jar,
 * commands declared in plugin.yml, logger and enabled state. The host calls init before onEnable.
 */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private FileConfiguration newConfig;
    private boolean enabled;
    private java.util.function.Function<String, PluginCommand> commands;

    /** What Bukkit's PluginClassLoader hands the plug-in before it is enabled. */
    public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader,
                           java.util.function.Function<String, PluginCommand> commands) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.commands = commands;
        // A plain named logger; Bukkit's PluginLogger prefixes each record with the plug-in's name
        // in brackets.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public File getDataFolder() { return dataFolder; }

    @Override
    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public String getName() { return description.getName(); }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public boolean isEnabled() { return enabled; }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) reloadConfig();
        return newConfig;
    }

    /** config.yml of the data folder, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            YamlConfiguration defConfig = new YamlConfiguration();
            try {
                defConfig.load(new InputStreamReader(defaults, StandardCharsets.UTF_8));
            } catch (IOException | org.bukkit.configuration.InvalidConfigurationException e) {
                // Bukkit logs a bad default config.yml and carries on; this stub throws.
                throw new IllegalStateException(e);
            }
            config.setDefaults(defConfig);
        }
        newConfig = config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        // Bukkit also rejects a null or empty path and turns backslashes into slashes; this stub
        // does neither.
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        File outFile = new File(dataFolder, resourcePath);
        try {
            if (outFile.exists() && !replace) {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(in, outFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs this failure at SEVERE instead of throwing.
            throw new IllegalStateException("Could not save " + outFile, e);
        }
    }

    /** The command of this plug-in's plugin.yml under that name (any case), or null. */
    public PluginCommand getCommand(String name) {
        return commands.apply(name.toLowerCase(java.util.Locale.ENGLISH));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
