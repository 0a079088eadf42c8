/*
 * Toggles the mount option for a player after the same console, world and permission gates as the
 * sibling commands. The current state is read from the plugin's mount set of player UUIDs. A Mount
 * helper carries out the enable or disable, using its MySql or SQL methods depending on
 * MySql.isEnabled().
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.Mount;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MountCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', VenientOptions.getPlugin().getLang().getString("Messages.Not_Console").replace("%prefix%", VenientOptions.getPlugin().getPrefix())));
            return true;
        }

        final Player player = (Player) sender;

        // Player messages come from a LangManager built anew from the lang file on every call.
        final LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        // The world check runs before the permission check, so a player in an unlisted world sees
        // Not_World even without permission.
        if (!VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // Op status, venient.mount or venient.admin let the command through.
        if (!player.isOp() && !player.hasPermission("venient.mount") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        final Mount mount = new Mount();

        if (MySql.isEnabled()) {

            // A player absent from the mount set is enabled, and one present is disabled.
            if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
                mount.setEnableMySql(player);
            } else {
                mount.setDisableMySql(player);
            }
        } else {

            // The SQL backend makes the same decision through the SQL methods.
            if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
                mount.setEnableSQL(player);
            } else {
                mount.setDisableSQL(player);
            }

        }

        return true;
    }
}
