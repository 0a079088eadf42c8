/*
 * Handles the plugin's command for players only; any other sender gets false, which Bukkit answers
 * with the command's usage text. The first argument, matched without regard to case, picks one of
 * three actions. "menu" opens the options menu when the player is in a listed world, and otherwise
 * sends a message. "reload" reloads the lang and config files for players who are op or hold
 * either permission. Anything else prints a help block.
 */
package me.wellatix.venientoptions;

import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.managers.MenuOptions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false here, instead of true, is what makes Bukkit show the usage message to
        // the console or command blocks.
        if(!(sender instanceof Player)) return false;
        Player player = (Player) sender;

        // With no arguments nothing is sent, and the method still returns true, so no usage text
        // appears either.
        if(args.length >= 1) {
            VenientOptions plugin = VenientOptions.getPlugin();

            switch(args[0].toLowerCase()) {
                case "menu":
                    // The world name must match an entry of the Enable-World list exactly; that
                    // list is filled once in onEnable.
                    if(VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                        // Size and title both come from the lang file, and the title is coloured
                        // per player by parseColor.
                        MenuOptions.openOptions(plugin.getLang().getInt("Menus.main.size"), plugin.getLang().parseColor(plugin.getLang().getString("Menus.main.name"), player), player);
                    } else {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.Not_World").replace("%prefix%", plugin.getPrefix()), player));
                    }
                    break;
                case "reload":
                    if(player.isOp() || player.hasPermission("venient.reload") || player.hasPermission("venientOptions.admin")) {
                        // Only the file data is reloaded here; the worlds list and the cached
                        // prefix are set in onEnable and are not reassigned by this branch.
                        FilesManager.getFiles("lang").reload();
                        FilesManager.getFiles("config").reload();

                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.Commands.Reload.Success_Reload").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                    } else { 
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                    }
                    break;
                default:
                    player.sendMessage("§6§l        [VenientOptions]");
                    player.sendMessage("");
                    player.sendMessage("§b/venientoptions menu §7Command open menu");
                    player.sendMessage("§b/venientoptions reload §7Reload files.");
                    player.sendMessage("");
                    player.sendMessage("§6§l        [VenientOptions]");
                    break;
            }
        }

        // Reached for every player command, whatever the branch, so Bukkit never prints usage for
        // a player.
        return true;
    }
}
