/*
 * Switches a player's chat option on or off and keeps three things in step: the stored profile,
 * the plugin's shared chat collection of UUIDs, and a confirmation message. The MySql pair writes
 * through Database with the plugin's MySql handle, and the SQL pair writes through
 * ServerManagerData; the caller decides which pair runs. The chat collection is inverted: a UUID
 * in it means chat is off, so enabling removes the UUID and disabling adds it.
 */
package me.wellatix.venientoptions.managers.jobs.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.Setter;

import org.bukkit.entity.Player;

public class Chat implements Setter {

    /**
     * @param player Is the account player that will change the chat profile data
     */
    @Override
    public void setEnableMySql(Player player) {
        // The lang file data is read again on every call and each method builds its own
        // LangManager, so nothing is cached between calls.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        // The stored value is written first; if this call throws, the collection update and the
        // message below do not happen.
        Database.setChat(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // Removing a UUID that is not present changes nothing, so enabling an already enabled
        // player is harmless.
        VenientOptions.getPlugin().chat.remove(player.getUniqueId());
        // The %prefix% token is replaced before parseColor runs, so the prefix text goes through
        // parseColor along with the rest of the message.
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.chat.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setChat(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        // The contains check stops a repeated disable from adding the UUID a second time, so the
        // single remove in the enable methods is enough to clear it.
        if (!VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().chat.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.chat.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    /**
     * @param player Is the account player that will change the server manager data profile
     */
    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        // Same steps as setEnableMySql, except that ServerManagerData takes no connection
        // argument.
        ServerManagerData.setChat(player.getUniqueId(), true);
        VenientOptions.getPlugin().chat.remove(player.getUniqueId());
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.chat.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        // Disabling puts the UUID into the chat collection, the reverse of the other options that
        // add on enable.
        ServerManagerData.setChat(player.getUniqueId(), false);
        if (!VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().chat.add(player.getUniqueId());
        }
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.chat.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
