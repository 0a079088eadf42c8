/*
 * Keeps players from throwing away the visibility toggle item inside the option worlds, and only
 * sends a message when they drop it elsewhere. Nothing happens while the config flag
 * Items_Inventory_Player.visibility is false.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDropListener implements Listener {

    @EventHandler
    public void dropItemVisibility(PlayerDropItemEvent event) {
        ItemStack itemStack = event.getItemDrop().getItemStack();
        Player player = event.getPlayer();
        // New LangManager and ConfigManager wrappers are built around the data FilesManager
        // returns, once for every drop event.
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        if (configManager.getBoolean("Items_Inventory_Player.visibility")) {
            if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                // A stack counts as the toggle item when its type and durability equal the
                // material and data value of either the disable or the enabled lang entry. Name,
                // lore and amount are not compared, so any item of that material and data cannot
                // be dropped in these worlds.
                if (itemStack.getType() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial() &&
                        itemStack.getDurability() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData()) {
                    event.setCancelled(true);
                } else if (itemStack.getType() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial() &&
                        itemStack.getDurability() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData()) {
                    event.setCancelled(true);
                }
            } else if (XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).isSimilar(itemStack) ||
                    XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).isSimilar(itemStack)) {
                // The drop is not cancelled here. Outside the option worlds a drop of a toggle item
                // goes through and only sends the Not_World message; other drops send nothing.
                player.sendMessage(VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            }
        }
    }
}
