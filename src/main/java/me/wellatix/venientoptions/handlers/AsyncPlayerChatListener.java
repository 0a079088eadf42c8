/*
 * Keeps chat away from players in the plugin's chat collection while they are in a listed world,
 * and only when Items_Enable.chat is true. A sender in the collection has the message cancelled
 * and gets the Invalid_Chat_Disable text. For any other sender, each such player is taken off the
 * recipients.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {

    @EventHandler
    public void ChatDisable(AsyncPlayerChatEvent event) {
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        if (configManager.getBoolean("Items_Enable.chat")) {
            Player player = event.getPlayer();
            LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

            // A chat-off sender outside listed worlds matches neither action, so their message
            // goes out to all recipients, including chat-off players.
            if (VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {

                if (VenientOptions.getPlugin().worlds.contains(event.getPlayer().getWorld().getName())) {
                    event.setCancelled(true);
                    player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.chat.Invalid_Chat_Disable").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                }

            } else {

                // Each online player in the collection and in a listed world is dropped from this
                // message's recipients; removing someone already absent changes nothing.
                for (Player player1 : Bukkit.getOnlinePlayers()) {

                    if (VenientOptions.getPlugin().chat.contains(player1.getUniqueId())) {

                        if (VenientOptions.getPlugin().worlds.contains(player1.getWorld().getName())) {
                            event.getRecipients().remove(player1);
                        }

                    }

                }
            }
        }
    }

}
