/*
 * Handles right-clicks with the two configured visibility items. When the config flag is on and
 * the player's world is listed, a matching item in hand is intercepted and the player's permission
 * is checked. The player is then put in the enabled or disabled state through Visibility, and the
 * matching replacement item goes into a configured slot. Item material, count, name, lore and slot
 * all come from the Inventory-Player.Visibility section of the lang file, and MySql.isEnabled()
 * picks whether the MySql or SQL variant of the Visibility setters runs. In worlds that are not
 * listed, a right-click with either item only sends the Not_World message.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.jobs.managers.Visibility;
import me.wellatix.venientoptions.tools.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractListener implements Listener {
    // Toggles player visibility when right-clicking with either visibility item and swaps the item
    @EventHandler
    public void itemVisibility(PlayerInteractEvent event) {
        // The player is used at every step: the world check, the permission checks, the UUID
        // lookup in plugin.visibility, placeholder parsing for name and lore, and the final
        // inventory write.
        Player player = event.getPlayer();
        // Both managers are built again on every interact event from whatever FilesManager holds
        // at that moment. The listener has no fields, so nothing parsed is kept between clicks.
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
        // Messages go through plugin.getLang(), while every item property below is read through
        // the langManager built above.
        VenientOptions plugin = VenientOptions.getPlugin();
        // When this flag is false the handler ends without touching the event, so neither the item
        // handling nor the Not_World message runs.
        if (configManager.getBoolean("Items_Inventory_Player.visibility")) {
            // The player's world name is matched exactly against the plugin's worlds list. A world
            // not in the list goes to the Not_World check at the bottom.
            if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                // Only right-clicks in air or on a block count. Any other action in a listed world
                // skips this block and, being inside the world branch, also skips the Not_World
                // check, so nothing happens.
                if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                    // An item counts as the enabled item only when its type equals the parsed
                    // material and its durability equals the XMaterial data value; both must
                    // match. An empty hand (null item) or any mismatch enters this block, which
                    // then tests for the disable item. XMaterial.valueOf needs the lang string to
                    // be an exact enum constant name, otherwise it throws IllegalArgumentException
                    // and handling of this event stops.
                    if (event.getItem() == null || event.getItem().getType() != XMaterial
                            .valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                            .parseMaterial() || event.getItem().getDurability() != XMaterial
                            .valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                            .getData()) {
                        // Same two-part test against the disable material. If the item is neither
                        // visibility item, or the hand is empty, the handler returns with the
                        // event still uncancelled, so ordinary interactions are left alone.
                        if (event.getItem() == null || event.getItem().getType() != XMaterial
                                .valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem"))
                                .parseMaterial() || event.getItem().getDurability() != XMaterial
                                .valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem"))
                                .getData()) return;
                        // Cancelling comes before the permission check, so the default interaction
                        // is suppressed even for a player who is then refused.
                        event.setCancelled(true);
                        // Any one of operator status, venient.visibility or venient.admin is
                        // enough; a player with none of them is refused here.
                        if (!player.isOp() && !player.hasPermission("venient.visibility") && !player.hasPermission("venient.admin")) {
                            // The No_Permission text has %prefix% replaced by the plugin prefix
                            // first, then colour and placeholder parsing run for this player.
                            player.sendMessage(plugin.getLang()
                                    .parseColor(plugin.getLang().getString("Messages.No_Permission")
                                            .replace("%prefix%", plugin.getPrefix()), player));
                            // After the refusal the open inventory view is closed, and the return
                            // leaves the stored state and the items unchanged.
                            player.closeInventory();
                            return;
                        }

                        // The path is chosen by whether the UUID is in plugin.visibility before
                        // any setter runs. If present, the enable setter runs and the enabled item
                        // is placed; if absent, the disable setter runs and the disable item is
                        // placed.
                        Visibility visibility = new Visibility();
                        // MySql.isEnabled() selects the storage path. The MySql and SQL branches
                        // differ only in which Visibility setter they call; the items they build
                        // are the same.
                        if (MySql.isEnabled()) {
                            // Membership is read once per click, so one right-click takes exactly
                            // one of the two paths.
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                visibility.setEnableMySql(player);
                                // The amount comes from mountItem, and the data value becomes the
                                // durability, in line with the getDurability() test above. Name
                                // and lore go through parseColor for this player.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.enabled.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.loreItem"), player)
                                );
                                // The new item overwrites whatever sits in the configured slot.
                                // The clicked stack is replaced only if it is held in that same
                                // slot.
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                            } else {
                                // Disable counterpart: the same build order, with every value read
                                // from the disable section instead.
                                visibility.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.loreItem"), player)
                                );
                                // Goes to the disable slotItem key, which is separate from the
                                // enabled one, so the two items can be configured into different
                                // slots.
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.disable.slotItem"), itemStack);
                            }
                        } else {
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                // SQL variant of the enable path; the item building matches the
                                // MySql branch above.
                                visibility.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.enabled.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                            } else {
                                // SQL variant of the disable path, with the same item and slot
                                // keys as the MySql disable branch.
                                visibility.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.disable.slotItem"), itemStack);
                            }
                        }
                    } else {
                        // Reached when the held item matched the enabled item. From here the code
                        // repeats the disable-item branch step for step: the same cancel,
                        // permission check, set lookup and item swap. The outcome therefore does
                        // not depend on which of the two items was clicked, and a change to one
                        // copy needs the same change in the other.
                        event.setCancelled(true);
                        if (!player.isOp() && !player.hasPermission("venient.visibility") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang()
                                    .parseColor(plugin.getLang().getString("Messages.No_Permission")
                                            .replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                            return;
                        }

                        Visibility visibility = new Visibility();
                        if (MySql.isEnabled()) {
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                // Mirrors the earlier MySql enable step exactly, including the
                                // enabled slot key.
                                visibility.setEnableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.enabled.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                            } else {
                                // Mirrors the earlier MySql disable step, writing the disable item
                                // to the disable slot.
                                visibility.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.disable.slotItem"), itemStack);
                            }
                        } else {
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                // SQL enable step, identical to the one in the first copy.
                                visibility.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.enabled.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.enabled.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                            } else {
                                // SQL disable step, identical to the one in the first copy.
                                visibility.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString(
                                                        "Inventory-Player.Visibility.disable.materialItem"))
                                                .getData(),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString(
                                                "Inventory-Player.Visibility.disable.loreItem"), player)
                                );
                                player.getInventory().setItem(langManager.getInt(
                                        "Inventory-Player.Visibility.disable.slotItem"), itemStack);
                            }
                        }
                    }
                }
            } else if ((event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && event.getItem() != null &&
                    (XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).isSimilar(event.getItem()) ||
                            XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).isSimilar(event.getItem()))) {
                // In an unlisted world only a right-click with a visibility item gets Not_World.
                player.sendMessage(VenientOptions.getPlugin().getLang()
                        .parseColor(VenientOptions.getPlugin().getLang().getString("Messages.Not_World")
                                .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            }
        }
    }
}
