/*
 * Toggles the player's join-message option behind the shared console, world and permission checks.
 * The plugin's messageJoin set of UUIDs decides the direction: a player not in it is enabled and a
 * player in it is disabled. MySql.isEnabled() chooses between the MessageJoin helper's MySql and
 * SQL methods. Unlike fly and double jump, no other option blocks this toggle.
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.MessageJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageJoinCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Console senders are told the command is for players only, and it returns without
        // touching any set.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', VenientOptions.getPlugin().getLang().getString("Messages.Not_Console").replace("%prefix%", VenientOptions.getPlugin().getPrefix())));
            return true;
        }

        final Player player = (Player) sender;

        final LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        if (!VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // Op status, venient.messageJoin or venient.admin each let the toggle go ahead.
        if (!player.isOp() && !player.hasPermission("venient.messageJoin") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        final MessageJoin messageJoin = new MessageJoin();

        if (MySql.isEnabled()) {

            // A player missing from messageJoin is enabled here, and one already present is
            // disabled.
            if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
                messageJoin.setEnableMySql(player);
            } else {
                messageJoin.setDisableMySql(player);
            }
        } else {

            // The same membership decision, applied through the SQL methods.
            if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
                messageJoin.setEnableSQL(player);
            } else {
                messageJoin.setDisableSQL(player);
            }

        }

        // Every path returns true, so Bukkit never shows the usage string for this command.
        return true;
    }
}
