/*
 * Holds the language FileConfiguration and serves KFiles reads from it. Absent paths fall back to
 * an empty string, an empty list, 0 or false. Colour parsing runs PlaceholderAPI for the given
 * player before translating & codes.
 */
package me.wellatix.venientoptions.files.managers;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.wellatix.venientoptions.files.KFiles;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class LangManager implements KFiles {

    private FileConfiguration lang;

    public LangManager(FileConfiguration lang) {
        this.lang = lang;
    }

    @Override
    public String getString(String path) {
        // A missing message becomes an empty string, which callers still pass through replace and
        // send.
        return this.lang.contains(path) ? this.lang.getString(path) : "";
    }

    @Override
    public String parseColor(String s, Player player) {
        return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, s));
    }

    @Override
    public List<String> getList(String path) {
        // A missing list key gives a fresh empty list.
        return this.lang.contains(path) ? this.lang.getStringList(path) : new ArrayList<>();
    }

    @Override
    public List<String> parseColorList(List<String> s) {
        // Unlike parseColor there is no player here, so only & codes are translated.
        List<String> color = new ArrayList<>();

        for (String c : s) {
            color.add(ChatColor.translateAlternateColorCodes('&', c));
        }

        return color;
    }

    @Override
    public int getInt(String path) {
        return this.lang.contains(path) ? this.lang.getInt(path) : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return this.lang.contains(path) && this.lang.getBoolean(path);
    }
}
