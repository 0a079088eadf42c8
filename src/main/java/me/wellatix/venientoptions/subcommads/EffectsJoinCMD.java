/*
 * Opens the join-effects menu for a player who passes the console, world and permission gates. The
 * menu's size and title come from the plugin's lang configuration under Menus.effectsJoin, and the
 * title is run through parseColor for that player. MenuOptions.openEffects receives the size, the
 * title and the player and opens the menu.
 */
package me.wellatix.venientoptions.subcommads;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.MenuOptions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EffectsJoinCMD implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Console senders get the Not_Console text with '&' colour codes translated, and the
        // command ends.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', VenientOptions.getPlugin().getLang().getString("Messages.Not_Console").replace("%prefix%", VenientOptions.getPlugin().getPrefix())));
            return true;
        }

        final Player player = (Player) sender;

        // Player messages use this per-call LangManager, while the menu settings below are read
        // through the plugin's own lang object.
        final LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        if (!VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        // Operators and players holding venient.effectsJoin or venient.admin may open the menu.
        if (!player.isOp() && !player.hasPermission("venient.effectsJoin") && !player.hasPermission("venient.admin")) {
            player.sendMessage(langManager.parseColor(langManager.getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            return true;
        }

        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            // The integer at Menus.effectsJoin.size goes straight to openEffects as the menu size,
            // with no checks on it here.
            MenuOptions.openEffects(VenientOptions.getPlugin().getLang().getInt("Menus.effectsJoin.size"), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Menus.effectsJoin.name"), player), player);
        } else player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));

        return true;
    }
}
