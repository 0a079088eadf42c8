/*
 * Switches whether a player sees the other players online: it stores the choice, mirrors it in the
 * plugin's shared visibility collection of UUIDs, shows or hides every online player for this
 * player, and sends the matching language message. The collection is inverted, like chat: a UUID
 * in it means visibility is off, so enabling removes the UUID and disabling adds it. The MySql
 * methods write through Database with the plugin's MySql handle; the SQL methods write through
 * ServerManagerData.
 */
package me.wellatix.venientoptions.managers.jobs.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Visibility implements Setter {

    @Override
    public void setEnableMySql(Player player) {
        // The lang file data is read again on each call rather than cached.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // Removing a UUID that is absent does nothing, so enabling twice is harmless.
        VenientOptions.getPlugin().visibility.remove(player.getUniqueId());
        // Only players online at this moment are shown; the collection keeps the choice itself,
        // since this loop does not reach anyone who joins later.
        for (Player all : Bukkit.getOnlinePlayers()) {
            // The call is made on the player who changed the option, so it changes only what that
            // player sees, not how others see them.
            player.showPlayer(all);
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.visibility.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        // The contains check keeps a repeated disable from adding the UUID twice, so one remove on
        // enable clears it.
        if (!VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().visibility.add(player.getUniqueId());
        }
        // Hides every currently online player from this player's view; with 20 players online,
        // this makes 20 hide calls.
        for (Player all : Bukkit.getOnlinePlayers()) {
            player.hidePlayer(all);
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.visibility.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setVisibility(player.getUniqueId(), true);
        VenientOptions.getPlugin().visibility.remove(player.getUniqueId());
        // Same show loop as the MySql enable; the two backends differ only in the storage call.
        for (Player all : Bukkit.getOnlinePlayers()) {
            player.showPlayer(all);
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.visibility.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setVisibility(player.getUniqueId(), false);
        if (!VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().visibility.add(player.getUniqueId());
        }
        for (Player all : Bukkit.getOnlinePlayers()) {
            // The loop runs after the collection update, so the UUID is already recorded as hidden
            // when the players are hidden.
            player.hidePlayer(all);
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.visibility.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
