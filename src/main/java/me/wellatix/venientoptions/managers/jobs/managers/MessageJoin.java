/*
 * Turns a player's join-message option on or off, storing the choice and mirroring it in the
 * plugin's shared messageJoin collection of UUIDs, then sending the matching language message. The
 * collection holds players with the option enabled: enable adds the UUID and disable removes it.
 * The MySql methods write through Database with the plugin's MySql handle; the SQL methods write
 * through ServerManagerData, which takes no connection.
 */
package me.wellatix.venientoptions.managers.jobs.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.Setter;

import org.bukkit.entity.Player;

public class MessageJoin implements Setter {

    @Override
    public void setEnableMySql(Player player) {
        // A new LangManager over the current lang data is built on each call rather than kept
        // between calls.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setMessageJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // The contains check keeps a repeated enable from adding the UUID twice, so the single
        // remove on disable is enough.
        if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().messageJoin.add(player.getUniqueId());
        }
        // The %prefix% token is replaced before parseColor gets the text, so the prefix goes
        // through colour parsing as well.
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.messageJoin.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setMessageJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        // Removing a UUID that is not present does nothing, so disabling twice is harmless.
        VenientOptions.getPlugin().messageJoin.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.messageJoin.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setMessageJoin(player.getUniqueId(), true);
        // Same duplicate guard as the MySql enable; only the storage call differs.
        if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().messageJoin.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.messageJoin.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setMessageJoin(player.getUniqueId(), false);
        // The collection is updated only after the stored value is written; if that write throws,
        // the UUID stays in the collection.
        VenientOptions.getPlugin().messageJoin.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.messageJoin.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
