/*
 * Turns a player's double-jump option on or off, storing the choice and mirroring it in the
 * plugin's shared doubleJump collection of UUIDs, then sending the matching language message.
 * Unlike chat and visibility, this collection holds players with the option enabled: enable adds
 * the UUID and disable removes it. The MySql methods write through Database with the plugin's
 * MySql handle; the SQL methods write through ServerManagerData.
 */
package me.wellatix.venientoptions.managers.jobs.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.Setter;

import org.bukkit.entity.Player;

public class DoubleJump implements Setter {

    @Override
    public void setEnableMySql(Player player) {
        // The lang file is read again on each call, so every method gets its message text from the
        // current file data.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // The contains check keeps a repeated enable from adding the UUID twice, so one remove on
        // disable always clears it.
        if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().doubleJump.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.double_jump.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        // Removing an absent UUID does nothing, so disabling twice leaves the collection
        // unchanged.
        VenientOptions.getPlugin().doubleJump.remove(player.getUniqueId());
        // The %prefix% token is replaced first, then the whole string goes through parseColor
        // together with the player.
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.double_jump.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setDoubleJump(player.getUniqueId(), true);
        // Same guard as the MySql enable; the two backends differ only in where the boolean is
        // stored.
        if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().doubleJump.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.double_jump.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        // ServerManagerData takes only the UUID and the flag, with no connection passed in.
        ServerManagerData.setDoubleJump(player.getUniqueId(), false);
        VenientOptions.getPlugin().doubleJump.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.double_jump.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
