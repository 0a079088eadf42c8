/*
 * Turns a player's mount option on or off, storing the choice and mirroring it in the plugin's
 * shared mount collection of UUIDs, then sending the matching language message. The collection
 * holds players with the option enabled: enable adds the UUID and disable removes it. The MySql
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

import org.bukkit.entity.Player;

public class Mount implements Setter {

    @Override
    public void setEnableMySql(Player player) {
        // The lang file data is read again on each call, so the message reflects the current file.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // The contains check keeps a repeated enable from adding the UUID twice, so one remove on
        // disable clears it.
        if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().mount.add(player.getUniqueId());
        }
        // The %prefix% token is replaced first, then parseColor processes the full string with the
        // player passed along.
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.mount.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        // Removing an absent UUID changes nothing, so a repeated disable is harmless.
        VenientOptions.getPlugin().mount.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.mount.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setMount(player.getUniqueId(), true);
        // Same guard as the MySql enable; the backends differ only in where the flag is written.
        if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().mount.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.mount.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        // ServerManagerData takes just the UUID and the flag, with no connection argument.
        ServerManagerData.setMount(player.getUniqueId(), false);
        VenientOptions.getPlugin().mount.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.mount.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
