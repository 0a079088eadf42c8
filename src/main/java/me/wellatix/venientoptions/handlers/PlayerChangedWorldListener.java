/*
 * Applies or undoes a player's saved lobby options whenever they move between worlds. When MySql
 * is enabled the stored flags come from Database through the plugin's MySql connection; otherwise
 * they come from ServerManagerData, and both branches take the same steps in the same order.
 * Arriving in a world listed in the plugin's worlds fills the shared visibility, doubleJump, mount
 * and fly UUID sets and puts a visibility toggle item in a configured slot. Arriving anywhere else
 * drops the player from the visibility set and, where their flag is true, from the doubleJump and
 * mount sets; it also shows other players again, turns flight off and removes the toggle item.
 * PlayerInteractAtEntityListener reads the mount set filled here.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.tools.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no fields; all state it changes lives on the VenientOptions plugin instance and on the
 * player.
 */
public class PlayerChangedWorldListener implements Listener {

    /**
     * PlayerChangedWorldEvent fires after the move, so event.getPlayer().getWorld() is already the
     * destination and every check below is about where the player arrives.
     */
    @EventHandler
    public void changeWorldLobbyItem(final PlayerChangedWorldEvent event) {
        // The storage backend is chosen once per event, and every flag read inside a branch goes
        // to that same backend.
        if (MySql.isEnabled()) {
            // Membership is by exact world name: a player arriving in "lobby" gets the options
            // only if "lobby" is in the worlds collection, otherwise the undo branch below runs.
            if (VenientOptions.getPlugin().worlds.contains(event.getPlayer().getWorld().getName())) {
                Player player = event.getPlayer();
                // A stored visibility of false means others are hidden: the UUID goes into the
                // shared visibility set and each player online at this moment is hidden from this
                // player, so the loop covers only players already connected.
                if (!Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.add(player.getUniqueId());
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        player.hidePlayer(all);
                    }
                }
                // Double jump and mount add the UUID only when the stored flag is true and only if
                // it is absent, so repeated world changes keep a single entry; a false flag leaves
                // any existing entry as it is.
                if (Database.getDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().doubleJump.add(player.getUniqueId());
                    }
                }
                if (Database.getMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().mount.add(player.getUniqueId());
                    }
                }
                // With fly stored as true the UUID joins the fly set, yet flight is switched off
                // on arrival, so the player starts grounded and not flying whatever the stored
                // flag says.
                if (Database.getFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().fly.add(player.getUniqueId());
                    }
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
                // The visibility flag is read again to choose the toggle item: the "enabled" lang
                // keys when it is true, the "disable" keys when it is false.
                if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    // XMaterial.valueOf throws IllegalArgumentException for a lang value that is
                    // not an XMaterial constant name, which aborts the rest of this handler. The
                    // same name also supplies the data value; the int under mountItem and the name
                    // and lore passed through parseColor for this player complete the ItemBuilder
                    // call.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    // setItem replaces whatever is in the slot given by slotItem, so anything the
                    // player kept there is overwritten.
                    player.getInventory().setItem(VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().setItem(VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.slotItem"), itemStack);
                }
            } else {
                // Leaving the option worlds: the player is shown again only if the visibility set
                // lists them, meaning they were hidden on arrival. Removing the UUID keeps the set
                // in step with what the player sees.
                Player player = event.getPlayer();
                if (VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.remove(player.getUniqueId());
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        player.showPlayer(all);
                    }
                }
                // Here a true stored flag removes the UUID, so double jump and mount stop working
                // for this player outside the listed worlds while the stored preference stays
                // unchanged.
                if (Database.getDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    VenientOptions.getPlugin().doubleJump.remove(player.getUniqueId());
                }
                if (Database.getMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    VenientOptions.getPlugin().mount.remove(player.getUniqueId());
                }
                // Flight is switched off for players whose fly flag is true, but their UUID stays
                // in the fly set.
                if (Database.getFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
                // The toggle item is rebuilt from the same keys used on arrival and passed to
                // Inventory.remove, which removes only stacks matching it; if the lang entries
                // changed after the item was handed out, the rebuilt stack may not match and the
                // old item stays.
                if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    player.getInventory().remove(itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().remove(itemStack);
                }
            }
        } else {
            // Same flow as the MySql branch, with each flag read from ServerManagerData by UUID
            // alone.
            if (VenientOptions.getPlugin().worlds.contains(event.getPlayer().getWorld().getName())) {
                Player player = event.getPlayer();
                if (!ServerManagerData.getVisibility(player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.add(player.getUniqueId());
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        player.hidePlayer(all);
                    }
                }
                if (ServerManagerData.getDoubleJump(player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().doubleJump.add(player.getUniqueId());
                    }
                }
                if (ServerManagerData.getMount(player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().mount.add(player.getUniqueId());
                    }
                }
                if (ServerManagerData.getFly(player.getUniqueId())) {
                    if (!VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                        VenientOptions.getPlugin().fly.add(player.getUniqueId());
                    }
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
                // The same enabled/disable choice as above, keyed on ServerManagerData's
                // visibility flag.
                if (ServerManagerData.getVisibility(player.getUniqueId())) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    player.getInventory().setItem(VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().setItem(VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.slotItem"), itemStack);
                }
            } else {
                Player player = event.getPlayer();
                if (VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.remove(player.getUniqueId());
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        player.showPlayer(all);
                    }
                }
                if (ServerManagerData.getDoubleJump(player.getUniqueId())) {
                    VenientOptions.getPlugin().doubleJump.remove(player.getUniqueId());
                }
                if (ServerManagerData.getMount(player.getUniqueId())) {
                    VenientOptions.getPlugin().mount.remove(player.getUniqueId());
                }
                if (ServerManagerData.getFly(player.getUniqueId())) {
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
                // Removal again relies on rebuilding an identical stack from the current lang
                // values.
                if (ServerManagerData.getVisibility(player.getUniqueId())) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    player.getInventory().remove(itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), VenientOptions.getPlugin().getLang().getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.materialItem")).getData(), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.nameItem"), player), VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().remove(itemStack);
                }
            }

        }
    }

}
