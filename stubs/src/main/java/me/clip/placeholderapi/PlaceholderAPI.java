package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI with no expansion but the player's own name installed: it fills
 * %player_name% and leaves every other placeholder as written.
 */
public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        if (text == null || player == null) return text;
        return text.replace("%player_name%", player.getName());
    }
}
