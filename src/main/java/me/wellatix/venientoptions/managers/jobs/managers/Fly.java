/*
 * Turns a player's flight option on or off: it stores the choice, mirrors it in the plugin's
 * shared fly collection of UUIDs, applies flight to the player at once, and sends the matching
 * language message. The collection holds players with flight enabled, so enable adds the UUID and
 * disable removes it. The MySql methods write through Database with the plugin's MySql handle; the
 * SQL methods write through ServerManagerData.
 */
package me.wellatix.venientoptions.managers.jobs.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.Setter;

import org.bukkit.entity.Player;

public class Fly implements Setter {

    @Override
    public void setEnableMySql(Player player) {
        // The lang file is read afresh on each call, so message text follows the current file
        // data.
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), true);
        // The contains check keeps a repeated enable from adding the UUID twice, so one remove on
        // disable clears it.
        if (!VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().fly.add(player.getUniqueId());
        }
        // Flight must be allowed before setFlying(true); in Bukkit, making a player fly while
        // allow-flight is false throws an IllegalArgumentException, so these two lines must stay
        // in this order.
        player.setAllowFlight(true);
        // Starts the player flying straight away instead of waiting for them to double-tap jump.
        player.setFlying(true);
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.fly.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableMySql(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        Database.setFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), false);
        VenientOptions.getPlugin().fly.remove(player.getUniqueId());
        // Taking away allow-flight also ends any flight in progress; the setFlying(false) after it
        // states the final state explicitly.
        player.setAllowFlight(false);
        player.setFlying(false);
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.fly.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setEnableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setFly(player.getUniqueId(), true);
        if (!VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
            VenientOptions.getPlugin().fly.add(player.getUniqueId());
        }
        // Same order rule as in setEnableMySql: allow flight first, then set flying.
        player.setAllowFlight(true);
        player.setFlying(true);
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.fly.Success_Enable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }

    @Override
    public void setDisableSQL(Player player) {
        LangManager languageManager = new LangManager(FilesManager.getFiles("lang").getData());
        ServerManagerData.setFly(player.getUniqueId(), false);
        VenientOptions.getPlugin().fly.remove(player.getUniqueId());
        // On disable the order is free, since setFlying(false) never needs allow-flight to be
        // true.
        player.setAllowFlight(false);
        player.setFlying(false);
        player.sendMessage(languageManager.parseColor(
                languageManager.getString("Messages.Menus.Main.fly.Success_Disable")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()),
                player));
    }
}
