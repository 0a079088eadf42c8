/*
 * Toggles double jump for a player after the same console, world and permission gates as the other
 * option commands. Double jump and fly are kept apart: if the player's UUID is in the plugin's fly
 * set, the toggle is refused with the Invalid_Contains message and nothing changes. Otherwise
 * membership in the doubleJump set decides the direction. MySql.isEnabled() picks whether the
 * DoubleJump helper's MySql or SQL methods do the work.
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.DoubleJump;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DoubleJumpCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Non-player senders are answered on the console, and the cast to Player further down
        // depends on this early return.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', VenientOptions.getPlugin().getLang().getString("Messages.Not_Console").replace("%prefix%", VenientOptions.getPlugin().getPrefix())));
            return true;
        }

        final Player player = (Player) sender;

        final LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        // A world not listed in the plugin's worlds collection ends the command with the Not_World
        // message before permissions are checked.
        if (!VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // Access goes to operators and to holders of venient.double_jump or venient.admin.
        if (!player.isOp() && !player.hasPermission("venient.double_jump") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        final DoubleJump doubleJump = new DoubleJump();

        if (MySql.isEnabled()) {

            // A player with fly active cannot turn double jump on or off; the message is sent and
            // any open inventory is closed.
            if (VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                player.closeInventory();
            } else {
                // Absence from the doubleJump set leads to enable and presence leads to disable.
                // For example, a player in neither set reaches setEnableMySql.
                if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
                    doubleJump.setEnableMySql(player);
                } else {
                    doubleJump.setDisableMySql(player);
                }
            }

        } else {

            // The same fly check and toggle as the MySQL branch, using the helper's SQL methods
            // instead.
            if (VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                player.closeInventory();
            } else {
                if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
                    doubleJump.setEnableSQL(player);
                } else {
                    doubleJump.setDisableSQL(player);
                }
            }

        }

        return true;
    }
}
