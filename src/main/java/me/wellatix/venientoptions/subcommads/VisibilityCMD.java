/*
 * Switches a player's visibility option once the console, world and permission checks pass. The
 * plugin's visibility set of UUIDs drives the choice, and a Visibility helper applies it. The
 * helper uses its MySql methods when MySql.isEnabled() is true and its SQL methods otherwise.
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.Visibility;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VisibilityCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Non-player senders receive Not_Console on the server console and the command ends.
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

        // Permission passes for operators or holders of venient.visibility or venient.admin.
        if (!player.isOp() && !player.hasPermission("venient.visibility") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // A new Visibility helper is created inside each branch, so only the chosen backend's
        // helper is made.
        if (MySql.isEnabled()) {
            final Visibility visibility = new Visibility();
            // Presence in the visibility set selects the enable method and absence selects
            // disable, so a player with no entry reaches setDisableMySql.
            if (VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                visibility.setEnableMySql(player);
            } else {
                visibility.setDisableMySql(player);
            }
        } else {
            final Visibility visibility = new Visibility();
            // The same rule applies for the SQL backend: present leads to setEnableSQL and absent
            // to setDisableSQL.
            if (VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                visibility.setEnableSQL(player);
            } else {
                visibility.setDisableSQL(player);
            }
        }

        // Returning true means Bukkit does not fall back to the command's usage message.
        return true;
    }
}
