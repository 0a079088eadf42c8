package me.wellatix.venientoptions.files;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the plugin's yml files by name. Each one is copied from the jar into the data folder on
 * first start and loaded from there.
 */
public class FilesManager {

    private static JavaPlugin plugin;
    private static final Map<String, FilesManager> files = new HashMap<>();

    private final File file;
    private final FileConfiguration data;

    private FilesManager(File file) {
        this.file = file;
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public static void setPlugin(JavaPlugin javaPlugin) {
        plugin = javaPlugin;
    }

    /**
     * Registers name.yml, writing the jar's copy to the data folder when none is there yet.
     */
    public static void addFile(String name) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        if (!file.exists()) {
            plugin.saveResource(name + ".yml", false);
        }
        files.put(name, new FilesManager(file));
    }

    public static FilesManager getFiles(String name) {
        return files.get(name);
    }

    public FileConfiguration getData() {
        return data;
    }

    /**
     * Reads the file again into the same configuration, so every manager built on getData() sees
     * the new values.
     */
    public void reload() {
        try {
            data.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §4Could not reload " + file.getName() + ": " + e.getMessage());
        }
    }
}
