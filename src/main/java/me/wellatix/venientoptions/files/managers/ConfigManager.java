/*
 * Wraps one FileConfiguration and answers each KFiles read from it. An absent path yields a fixed
 * default instead of the library's own result, and colour parsing applies PlaceholderAPI and then
 * & codes when asked.
 */
package me.wellatix.venientoptions.files.managers;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.wellatix.venientoptions.files.KFiles;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ConfigManager implements KFiles {

    private FileConfiguration config;

    public ConfigManager(FileConfiguration lang) {
        this.config = lang;
    }

    @Override
    public String getString(String path) {
        // A missing path gives an empty string, so callers can chain replace on the result.
        return this.config.contains(path) ? this.config.getString(path) : "";
    }

    @Override
    public String parseColor(String s, Player player) {
        // Placeholders are filled first, so & codes that come from placeholder values are
        // translated too.
        return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, s));
    }

    @Override
    public List<String> getList(String path) {
        return this.config.contains(path) ? this.config.getStringList(path) : new ArrayList<>();
    }

    @Override
    public List<String> parseColorList(List<String> s) {
        // Builds a new list and leaves the input untouched; only & codes are translated, with no
        // placeholders.
        List<String> color = new ArrayList<>();

        for (String c : s) {
            color.add(ChatColor.translateAlternateColorCodes('&', c));
        }

        return color;
    }

    @Override
    public int getInt(String path) {
        return this.config.contains(path) ? this.config.getInt(path) : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        // A missing path reads as false.
        return this.config.contains(path) && this.config.getBoolean(path);
    }
}
