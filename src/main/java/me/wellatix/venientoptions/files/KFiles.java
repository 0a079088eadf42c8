/*
 * Reads configuration values by path and translates & color codes in single strings, with player
 * placeholders, and in lists.
 */
package me.wellatix.venientoptions.files;

import java.util.List;

import org.bukkit.entity.Player;

public interface KFiles {

    String getString(String path);

    String parseColor(String s, Player p);

    List<String> getList(String path);

    List<String> parseColorList(List<String> s);

    int getInt(String path);

    boolean getBoolean(String path);

}
