/*
 * Handles the chat-option command for a player. It turns away console senders, players outside the
 * plugin's configured worlds and players without permission, in that order, and then changes the
 * chat setting through a Chat helper. MySql.isEnabled() picks, on each call, whether the helper's
 * MySql or SQL enable and disable methods are used. The current state is read from the plugin's
 * shared chat set of player UUIDs.
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Console senders get the Not_Console message on the console and the command stops here,
        // which is what allows the cast to Player below.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', VenientOptions.getPlugin().getLang().getString("Messages.Not_Console").replace("%prefix%", VenientOptions.getPlugin().getPrefix())));
            return true;
        }

        final Player player = (Player) sender;

        // A new LangManager is built over the loaded lang file data on every call, and it formats
        // every message sent to the player.
        final LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        if (!VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // Operator status, venient.chat or venient.admin each grant access on their own.
        if (!player.isOp() && !player.hasPermission("venient.chat") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        final Chat chat = new Chat();

        if (MySql.isEnabled()) {

            // A player whose UUID is in the chat set gets the enable method, and a player not in
            // it gets the disable method.
            if (VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
                chat.setEnableMySql(player);
            } else {
                chat.setDisableMySql(player);
            }
        } else {

            if (VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
                chat.setEnableSQL(player);
            } else {
                chat.setDisableSQL(player);
            }

        }

        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
