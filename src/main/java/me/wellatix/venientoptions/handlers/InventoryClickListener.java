/*
 * Handles clicks in the plugin's two option menus and in the player's own inventory. Its three
 * @EventHandler methods each receive every InventoryClickEvent and filter it themselves. The two
 * menu handlers recognise their menu by comparing the colour-stripped view title with
 * colour-stripped text from the lang data. They then cancel the click, check permissions, change a
 * per-player setting through the MySQL-backed or SQL-backed call chosen by MySql.isEnabled(), and
 * redraw the clicked slot in the open inventory. The third handler stops the visibility toggle
 * items in the player's own inventory from being moved, and warns outside the listed worlds.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.MenuOptions;
import me.wellatix.venientoptions.managers.jobs.managers.Chat;
import me.wellatix.venientoptions.managers.jobs.managers.DoubleJump;
import me.wellatix.venientoptions.managers.jobs.managers.Fly;
import me.wellatix.venientoptions.managers.jobs.managers.MessageJoin;
import me.wellatix.venientoptions.managers.jobs.managers.Mount;
import me.wellatix.venientoptions.managers.jobs.managers.Visibility;
import me.wellatix.venientoptions.tools.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no fields and keeps nothing between events. Each handler builds fresh LangManager and
 * ConfigManager wrappers around FilesManager data on every click. Per-player option state lives in
 * the UUID sets on the VenientOptions instance (visibility, chat, fly, doubleJump, mount,
 * messageJoin) and in whatever storage the setters and effect calls write.
 */
public class InventoryClickListener implements Listener {

    /**
     * Main options menu handler. It matches the title, blocks empty or meta-less slots, cancels
     * the click, then branches on item-heads.enable into two parallel slot tables. Each table
     * covers seven entries (visibility, chat, double jump, mount, fly, join message, join effects)
     * plus close. Every toggle runs in the same order: permission gate, backend choice, state
     * check on the plugin's UUID set, setter call, then a replacement item written into the open
     * inventory. The player sees the new state without the menu being reopened.
     */
    @EventHandler
    public void inventoryClickEvent(InventoryClickEvent event) {
        // Fetched once per event. Its getLang() supplies the menu title, the No_Permission text
        // and the effects submenu size and name, while slot numbers and item texts come from the
        // separate LangManager built further down.
        final VenientOptions plugin = VenientOptions.getPlugin();
        // Translates '&' colour codes in the configured title so it can be stripped the same way
        // as the live view title. Example: a configured '&6Options' becomes '§6Options' here and
        // 'Options' after stripColor.
        String title = ChatColor.translateAlternateColorCodes('&', plugin.getLang().getString("Menus.main.name"));
        String plainTitle = ChatColor.stripColor(title);
        // Matching is on stripped text, so views whose titles differ only in colour codes count as
        // this menu. Any other view leaves the handler without cancelling, so item movement in
        // ordinary inventories is not touched here.
        if(ChatColor.stripColor(event.getView().getTitle()).equals(plainTitle)) {
            // A click on an empty slot, on air, or with no slot type is still cancelled before
            // returning, so nothing can be placed into or taken from the menu through such a slot.
            // The null test on getCurrentItem must precede the getType call, or that call would
            // throw on an empty slot.
            if (event.getCurrentItem() == null || event.getSlotType() == null || event.getCurrentItem().getType() == XMaterial.AIR.parseMaterial()) {
                event.setCancelled(true);
                return;
            }
            // An item without meta gets no action, but the click is still cancelled so the item
            // stays where it is.
            if (!event.getCurrentItem().hasItemMeta()) {
                event.setCancelled(true);
                return;
            }
            // getWhoClicked returns a HumanEntity. The cast assumes a Player, which the
            // permission, messaging and player-inventory calls below require.
            Player player = (Player) event.getWhoClicked();
            // Slot numbers, materials, names, lore and head textures for every entry are read from
            // this lang data. The menu title and size passed to MenuOptions come from
            // plugin.getLang() instead.
            LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
            // Used here only for item-heads.enable, which picks between the head-indicator layout
            // and the plain layout where the option icon itself shows its state.
            ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
            // Cancelling before any slot test means every click on a menu item is blocked,
            // including clicks on slots that match no configured entry. Settings change only
            // through the setters, and the menu changes only through the setItem calls below.
            event.setCancelled(true);
            // Heads layout: each option icon stays at its slotItem and a state head sits at
            // slotItem + 9, the slot one chest row lower. Example: with Menus.main.chat.slotItem
            // at 11, a click on slot 20 toggles chat, while a click on 11 matches no chat test and
            // ends after the cancel.
            if (configManager.getBoolean("item-heads.enable")) {
                // The else-if chain runs top to bottom. If two entries ever computed the same
                // slot, only the first in this order (visibility) would react.
                if (event.getSlot() == langManager.getInt("Menus.main.visibility.slotItem") + 9) {
                    // Permission gate repeated for every entry: operators, holders of the entry's
                    // own node (here venient.visibility) and holders of venient.admin pass. Anyone
                    // else gets Messages.No_Permission with %prefix% filled in, the menu closes,
                    // and no setting is changed.
                    if (!player.isOp() && !player.hasPermission("venient.visibility") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // The state check below reads plugin.visibility directly; this helper
                        // object is used only for its setters.
                        Visibility visibility = new Visibility();
                        // MySql.isEnabled() decides which setter pair persists the change: the
                        // MySql-suffixed ones here, the SQL-suffixed ones in the else branch. The
                        // items written afterwards are the same for both backends.
                        if (MySql.isEnabled()) {
                            // Membership in plugin.visibility selects the enable setter and the
                            // enable head. Chat shares this polarity. Mount, messageJoin, fly and
                            // double jump enable when the UUID is absent instead. Which branch the
                            // next click takes depends on what the setter does with
                            // plugin.visibility.
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                visibility.setEnableMySql(player);
                                // createSkull takes the coloured name, the coloured lore and the
                                // raw skullItem string from Menus.toggleItem.enable. The same
                                // three keys supply every enable head in both menus, so all enable
                                // indicators look alike.
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Writing into event.getInventory() changes the open top inventory
                                // in place. The slot is recomputed from the lang data and equals
                                // the clicked slot in this branch.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack);
                                // Besides the menu head, visibility also rebuilds an item in the
                                // player's own inventory from Inventory-Player.Visibility.enabled.
                                // The material name is resolved twice: parseMaterial() gives the
                                // type and getData() gives the data value, which itemVisibility
                                // later compares with getDurability(). XMaterial.valueOf throws
                                // IllegalArgumentException if the configured name is not an
                                // XMaterial constant.
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                                // The player-inventory slot is read from the enabled section. The
                                // disable section carries its own slotItem key, used in the
                                // opposite branch.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), item);
                            } else {
                                // UUID absent from plugin.visibility: the disable setter runs, and
                                // both the menu head and the player-inventory item switch to their
                                // disable versions.
                                visibility.setDisableMySql(player);
                                // Disable head from the Menus.toggleItem.disable keys, the
                                // counterpart of the enable head. It goes to the same slotItem + 9
                                // position.
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Overwrites the head in the same slot the enable branch uses, so
                                // the slot always shows whichever state was set last.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack);
                                // Built from Inventory-Player.Visibility.disable. The section
                                // names differ ('enabled' versus 'disable'), and each must exist
                                // in the lang data for its branch to build without error.
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                                // Placed at the disable section's slotItem in the player's own
                                // inventory, not in the menu.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), item);
                            }
                        } else {
                            // SQL twin of the MySQL branch above. The membership test and item
                            // updates are the same; only the setter names change to setEnableSQL
                            // and setDisableSQL.
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                // SQL-backed enable call, reached under the same membership
                                // condition as setEnableMySql.
                                visibility.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head placed at the same slotItem + 9 as in the MySQL
                                // branch.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack);
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                                // Same player-inventory update as the MySQL enable branch, from
                                // the enabled section.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), item);
                            } else {
                                // SQL-backed disable call for a UUID not in plugin.visibility.
                                visibility.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Disable head written at the visibility head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack);
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                                // Player-inventory item switched to the disable version, identical
                                // to the MySQL branch.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), item);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.chat.slotItem") + 9) {
                    // Gate uses venient.chat. Operator status and venient.admin override it, as
                    // for every entry.
                    if (!player.isOp() && !player.hasPermission("venient.chat") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper used only for its setters. The branch taken depends on
                        // plugin.chat, read straight from the plugin.
                        Chat chat = new Chat();
                        // Backend split as for visibility. The chat items are the same in both
                        // halves.
                        if (MySql.isEnabled()) {
                            // As with visibility, a UUID present in plugin.chat leads to the
                            // enable setter and enable head; an absent one leads to disable.
                            if (plugin.chat.contains(player.getUniqueId())) {
                                chat.setEnableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // The slot is recomputed as Menus.main.chat.slotItem + 9, the same
                                // value the click was matched against.
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack);
                            } else {
                                // Disable path for the MySQL backend. Only the head changes, since
                                // chat has no player-inventory item.
                                chat.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Disable head placed in the chat head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack);
                            }
                        } else {
                            // SQL counterpart of the chat MySQL branch, with the same membership
                            // test.
                            if (plugin.chat.contains(player.getUniqueId())) {
                                // SQL-backed chat enable.
                                chat.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack);
                            } else {
                                // SQL-backed chat disable, followed by the disable head.
                                chat.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.double_jump.slotItem") + 9) {
                    // Gate uses venient.double_jump, with the usual operator and admin overrides.
                    if (!player.isOp() && !player.hasPermission("venient.double_jump") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the double jump setters. State is read from plugin.doubleJump
                        // and plugin.fly directly.
                        DoubleJump doubleJump = new DoubleJump();
                        // The plugin.fly check runs before the double jump state check. While the
                        // UUID is in plugin.fly, every click here sends Invalid_Contains and
                        // closes the menu, whatever double jump's own state.
                        if (MySql.isEnabled()) {
                            // Example: a player with fly on clicks double jump.
                            // Messages.Menus.Main.double_jump.Invalid_Contains is sent with
                            // %prefix% filled in, the inventory closes, and both settings stay
                            // unchanged.
                            if (plugin.fly.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Usual polarity: a UUID absent from plugin.doubleJump means
                                // enable, a present one means disable.
                                if (!plugin.doubleJump.contains(player.getUniqueId())) {
                                    // MySQL-backed enable, reached only when fly is not recorded
                                    // for this player.
                                    doubleJump.setEnableMySql(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.enable.skullItem"));
                                    // Enable head written at double_jump.slotItem + 9.
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack);
                                } else {
                                    // UUID present in plugin.doubleJump: switch off and show the
                                    // disable head.
                                    doubleJump.setDisableMySql(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.disable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack);
                                }
                            }
                        } else {
                            // SQL twin: the same fly precondition and state test, using the
                            // SQL-suffixed setters.
                            if (plugin.fly.contains(player.getUniqueId())) {
                                // Same refusal text and menu close as the MySQL branch.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // State test on plugin.doubleJump, with absent meaning enable.
                                if (!plugin.doubleJump.contains(player.getUniqueId())) {
                                    // SQL-backed double jump enable.
                                    doubleJump.setEnableSQL(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.enable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack);
                                } else {
                                    // SQL-backed double jump disable.
                                    doubleJump.setDisableSQL(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.disable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack);
                                }
                            }

                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.mount.slotItem") + 9) {
                    // Gate uses venient.mount.
                    if (!player.isOp() && !player.hasPermission("venient.mount") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the mount setters. State comes from plugin.mount.
                        Mount mount = new Mount();
                        if (MySql.isEnabled()) {
                            // A UUID absent from plugin.mount enables, a present one disables.
                            if (!plugin.mount.contains(player.getUniqueId())) {
                                // MySQL-backed mount enable, then the enable head.
                                mount.setEnableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack);
                            } else {
                                // MySQL-backed mount disable, then the disable head.
                                mount.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack);
                            }
                        } else {
                            // SQL half with the same absent-means-enable test.
                            if (!plugin.mount.contains(player.getUniqueId())) {
                                // SQL-backed mount enable.
                                mount.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack);
                            } else {
                                // SQL-backed mount disable.
                                mount.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.fly.slotItem") + 9) {
                    // Gate uses venient.fly.
                    if (!player.isOp() && !player.hasPermission("venient.fly") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the fly setters. State comes from plugin.fly.
                        Fly fly = new Fly();
                        if (MySql.isEnabled()) {
                            // The precondition is checked before fly's own state, and
                            // Messages.Menus.Main.fly.Invalid_Contains is the refusal text.
                            if (plugin.doubleJump.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.fly.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // A UUID absent from plugin.fly enables. Once a setter has put the
                                // UUID into plugin.fly, the double jump entry refuses this player.
                                if (!plugin.fly.contains(player.getUniqueId())) {
                                    // MySQL-backed fly enable.
                                    fly.setEnableMySql(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.enable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack);
                                } else {
                                    // MySQL-backed fly disable, after which the double jump entry
                                    // no longer meets the fly refusal if the setter removed the
                                    // UUID.
                                    fly.setDisableMySql(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.disable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack);
                                }
                            }
                        } else {
                            // SQL half: the same double jump refusal before the fly state check.
                            if (plugin.doubleJump.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.fly.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Absent from plugin.fly means enable, as in the MySQL half.
                                if (!plugin.fly.contains(player.getUniqueId())) {
                                    // SQL-backed fly enable.
                                    fly.setEnableSQL(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.enable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack);
                                } else {
                                    // SQL-backed fly disable.
                                    fly.setDisableSQL(player);
                                    ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                            langManager.getString("Menus.toggleItem.disable.skullItem"));
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack);
                                }
                            }

                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.messageJoin.slotItem") + 9) {
                    // Node name is camel-cased, venient.messageJoin, unlike the underscored
                    // venient.double_jump.
                    if (!player.isOp() && !player.hasPermission("venient.messageJoin") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the join message setters.
                        MessageJoin messageJoin = new MessageJoin();
                        if (MySql.isEnabled()) {
                            // A UUID absent from plugin.messageJoin enables, a present one
                            // disables.
                            if (!plugin.messageJoin.contains(player.getUniqueId())) {
                                // MySQL-backed join message enable.
                                messageJoin.setEnableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack);
                            } else {
                                // MySQL-backed join message disable.
                                messageJoin.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack);
                            }
                        } else {
                            // SQL half, with the same test.
                            if (!plugin.messageJoin.contains(player.getUniqueId())) {
                                // SQL-backed join message enable.
                                messageJoin.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack);
                            } else {
                                // SQL-backed join message disable.
                                messageJoin.setDisableSQL(player);
                                final ItemStack itemStack = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.effectsJoin.slotItem") + 9) {
                    // Gate uses venient.effectsJoin.
                    if (!player.isOp() && !player.hasPermission("venient.effectsJoin") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Only players whose current world name is in plugin.worlds can open the
                        // effects menu. Elsewhere they get Messages.Not_World and the main menu
                        // stays open.
                        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                            // Size and title come from plugin.getLang(). The resulting title must
                            // strip to the same text the effects handler compares against, or
                            // clicks in the submenu go unhandled.
                            MenuOptions.openEffects(plugin.getLang().getInt("Menus.effectsJoin.size"),
                                    plugin.getLang().parseColor(plugin.getLang().getString("Menus.effectsJoin.name"), player), player);
                        } else {
                            // Not_World is sent without closing the inventory, unlike the
                            // permission refusals.
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World")
                                            .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                            );
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.close.slotItem")) {
                    // Closing is the only action; no setting is touched.
                    player.closeInventory();
                }
            } else {
                // Matched on slotItem with no offset, unlike the heads layout.
                if (event.getSlot() == langManager.getInt("Menus.main.visibility.slotItem")) {
                    // Same permission gate as the heads-layout visibility entry.
                    if (!player.isOp() && !player.hasPermission("venient.visibility") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the visibility setters in the plain layout.
                        Visibility visibility = new Visibility();
                        // Backend split, as in the heads layout.
                        if (MySql.isEnabled()) {
                            // Same visibility polarity as the heads layout: membership in
                            // plugin.visibility selects setEnableMySql.
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                visibility.setEnableMySql(player);
                                // Rebuilt icon for the enabled state. The arguments are the
                                // material, the mountItem integer, a data value fixed at 0, the
                                // coloured name and lore, then Enchantment.ARROW_DAMAGE with level
                                // 2. The disabled branches call the overload without the level, so
                                // the two states differ only in that argument.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.visibility.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                // Replaces the icon the player just clicked.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                                // Player-inventory item for the enabled state, identical to the
                                // heads layout. Visibility is the only entry that touches the
                                // player's own inventory.
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                                // Written to the enabled section's slot in the player's inventory.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), item);
                            } else {
                                // MySQL-backed disable for a UUID not in plugin.visibility.
                                visibility.setDisableMySql(player);
                                // Same icon as the enabled branch except for the missing
                                // enchantment level argument.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.visibility.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                // Overwrites the clicked icon with its disabled form.
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                                // Player-inventory item switched to the disable section's look.
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                                // Written to the disable section's slot.
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), item);
                            }
                        } else {
                            // SQL twin of the plain-layout visibility branch.
                            if (plugin.visibility.contains(player.getUniqueId())) {
                                // SQL-backed enable, then the same two item updates as the MySQL
                                // branch.
                                visibility.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.visibility.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), item);
                            } else {
                                // SQL-backed disable, then the same two item updates as the MySQL
                                // branch.
                                visibility.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.visibility.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                                final ItemStack item = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(),
                                        langManager.getInt("Inventory-Player.Visibility.disable.mountItem"),
                                        XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                                player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), item);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.chat.slotItem")) {
                    // Gate uses venient.chat.
                    if (!player.isOp() && !player.hasPermission("venient.chat") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the chat setters.
                        Chat chat = new Chat();
                        if (MySql.isEnabled()) {
                            // Present in plugin.chat enables, matching the heads layout.
                            if (plugin.chat.contains(player.getUniqueId())) {
                                chat.setEnableMySql(player);
                                // Enabled chat icon, with enchantment level 2.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.chat.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                            } else {
                                // MySQL-backed chat disable.
                                chat.setDisableMySql(player);
                                // Disabled chat icon via the no-level overload.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.chat.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                            }
                        } else {
                            // SQL half with the same membership test.
                            if (plugin.chat.contains(player.getUniqueId())) {
                                // SQL-backed chat enable.
                                chat.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.chat.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                            } else {
                                // SQL-backed chat disable.
                                chat.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.chat.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.double_jump.slotItem")) {
                    // Gate uses venient.double_jump.
                    if (!player.isOp() && !player.hasPermission("venient.double_jump") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Helper for the double jump setters.
                        DoubleJump doubleJump = new DoubleJump();
                        if (MySql.isEnabled()) {
                            // Refusal while in plugin.fly, which sends Invalid_Contains and closes
                            // the menu.
                            if (plugin.fly.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Absent from plugin.doubleJump enables.
                                if (!plugin.doubleJump.contains(player.getUniqueId())) {
                                    doubleJump.setEnableMySql(player);
                                    // Enabled double jump icon, with level 2.
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.double_jump.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE, 2
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                                } else {
                                    // MySQL-backed double jump disable.
                                    doubleJump.setDisableMySql(player);
                                    // Disabled double jump icon via the no-level overload.
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.double_jump.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                                }
                            }
                        } else {
                            // SQL half: the same fly refusal first.
                            if (plugin.fly.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.double_jump.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Same absent-means-enable test.
                                if (!plugin.doubleJump.contains(player.getUniqueId())) {
                                    // SQL-backed double jump enable.
                                    doubleJump.setEnableSQL(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.double_jump.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE, 2
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                                } else {
                                    // SQL-backed double jump disable.
                                    doubleJump.setDisableSQL(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.double_jump.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                                }
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.mount.slotItem")) {
                    // Gate uses venient.mount.
                    if (!player.isOp() && !player.hasPermission("venient.mount") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        Mount mount = new Mount();
                        if (MySql.isEnabled()) {
                            // Absent from plugin.mount enables.
                            if (!plugin.mount.contains(player.getUniqueId())) {
                                mount.setEnableMySql(player);
                                // Enabled mount icon.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.mount.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                            } else {
                                // MySQL-backed mount disable.
                                mount.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.mount.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                            }
                        } else {
                            // SQL half with the same test.
                            if (!plugin.mount.contains(player.getUniqueId())) {
                                // SQL-backed mount enable.
                                mount.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.mount.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                            } else {
                                // SQL-backed mount disable.
                                mount.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.mount.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.fly.slotItem")) {
                    // Gate uses venient.fly.
                    if (!player.isOp() && !player.hasPermission("venient.fly") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        Fly fly = new Fly();
                        if (MySql.isEnabled()) {
                            // Double jump refusal comes before fly's own state check.
                            if (plugin.doubleJump.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.fly.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Absent from plugin.fly enables.
                                if (!plugin.fly.contains(player.getUniqueId())) {
                                    // MySQL-backed fly enable.
                                    fly.setEnableMySql(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.fly.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE, 2
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                                } else {
                                    // MySQL-backed fly disable.
                                    fly.setDisableMySql(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.fly.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                                }
                            }
                        } else {
                            // SQL half: the same double jump refusal.
                            if (plugin.doubleJump.contains(player.getUniqueId())) {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.fly.Invalid_Contains")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                                player.closeInventory();
                            } else {
                                // Same absent-means-enable test.
                                if (!plugin.fly.contains(player.getUniqueId())) {
                                    // SQL-backed fly enable.
                                    fly.setEnableSQL(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.fly.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE, 2
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                                } else {
                                    // SQL-backed fly disable.
                                    fly.setDisableSQL(player);
                                    ItemStack itemStack = ItemBuilder.item(
                                            XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(),
                                            langManager.getInt("Menus.main.fly.mountItem"),
                                            (short) 0,
                                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                            Enchantment.ARROW_DAMAGE
                                    );
                                    event.getInventory().setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                                }
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.messageJoin.slotItem")) {
                    // Gate uses venient.messageJoin.
                    if (!player.isOp() && !player.hasPermission("venient.messageJoin") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        MessageJoin messageJoin = new MessageJoin();
                        if (MySql.isEnabled()) {
                            // Absent from plugin.messageJoin enables.
                            if (!plugin.messageJoin.contains(player.getUniqueId())) {
                                // MySQL-backed join message enable.
                                messageJoin.setEnableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.messageJoin.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                            } else {
                                // MySQL-backed join message disable.
                                messageJoin.setDisableMySql(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.messageJoin.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                            }
                        } else {
                            // SQL half with the same test.
                            if (!plugin.messageJoin.contains(player.getUniqueId())) {
                                // SQL-backed join message enable.
                                messageJoin.setEnableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.messageJoin.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                            } else {
                                // SQL-backed join message disable.
                                messageJoin.setDisableSQL(player);
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.main.messageJoin.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                            }
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.effectsJoin.slotItem")) {
                    if (!player.isOp() && !player.hasPermission("venient.effectsJoin") && !player.hasPermission("venient.admin")) {
                        player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                        player.closeInventory();
                    } else {
                        // Same world check against plugin.worlds before the submenu opens.
                        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                            MenuOptions.openEffects(plugin.getLang().getInt("Menus.effectsJoin.size"),
                                    plugin.getLang().parseColor(plugin.getLang().getString("Menus.effectsJoin.name"), player), player);
                        } else {
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Not_World")
                                            .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                            );
                        }
                    }
                } else if (event.getSlot() == langManager.getInt("Menus.main.close.slotItem")) {
                    player.closeInventory();
                }
            }
        }
    }

    /**
     * Effects submenu handler. The three join effects are exclusive choices stored as one integer
     * per player: 1 firework, 2 volcanoWool, 3 zeus, and 0 after reset. The outer branch picks
     * storage by MySql.isEnabled() (Database with the plugin's MySql handle, or
     * ServerManagerData). The inner branch picks the heads or plain layout, giving four parallel
     * slot tables. A selection writes its number, then redraws all three indicators so only the
     * chosen one shows as enabled.
     */
    @EventHandler
    public void inventoryClickEventEffects(InventoryClickEvent event) {
        // Used for the submenu title, permission text and main menu reopening.
        final VenientOptions plugin = VenientOptions.getPlugin();
        // Same title technique as the main menu, using Menus.effectsJoin.name. The main handler
        // opens this view through MenuOptions.openEffects with that name.
        String title = ChatColor.translateAlternateColorCodes('&', plugin.getLang().getString("Menus.effectsJoin.name"));
        String plainTitle = ChatColor.stripColor(title);
        // Views with other stripped titles are ignored here.
        if (ChatColor.stripColor(event.getView().getTitle()).equals(plainTitle)) {
            // Empty, air or slot-type-less clicks are cancelled and ignored, as in the main menu.
            if (event.getCurrentItem() == null || event.getSlotType() == null || event.getCurrentItem().getType() == XMaterial.AIR.parseMaterial()) {
                event.setCancelled(true);
                return;
            }
            // An item without meta is blocked and gets no action.
            if (!event.getCurrentItem().hasItemMeta()) {
                event.setCancelled(true);
                return;
            }
            // Cast to Player for permissions, messages and closing.
            Player player = (Player) event.getWhoClicked();
            LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
            ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
            // Every remaining click in the submenu is cancelled before any slot test.
            event.setCancelled(true);
            // Backend is chosen before layout here, the reverse nesting of the main handler. The
            // MySQL and SQL halves are full copies with only the read and write calls changed.
            if (MySql.isEnabled()) {
                // Heads layout: the clickable heads sit at each effect's slotItem + 9.
                if (configManager.getBoolean("item-heads.enable")) {
                    // Firework head. Example: a firework slotItem of 12 makes slot 21 the
                    // clickable head.
                    if (event.getSlot() == langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9) {
                        // Gate uses venient.firework.
                        if (!player.isOp() && !player.hasPermission("venient.firework") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Reads the stored effect number for this UUID through Database and
                            // the plugin's MySql handle. Any value other than 1, including 0 or
                            // another effect, leads to selecting firework. Clicking the current
                            // choice again only sends Invalid_Select.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 1) {
                                // The stored value is written before the heads are redrawn.
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 1);
                                // Enable head for the chosen effect.
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Placed at firework.slotItem + 9.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, enableItem);
                                // The other two effects get the disable head whatever they showed
                                // before, so after a selection only one enable head is shown.
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // volcanoWool head set to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // zeus head set to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem2);
                                // Confirmation from
                                // Messages.Menus.Main.effectsJoin.firework.Success_Select. The
                                // submenu reports every selection in chat and stays open.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                // Already selected: nothing is written and Invalid_Select is sent.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9) {
                        // Gate uses venient.volcanoWool.
                        if (!player.isOp() && !player.hasPermission("venient.volcanoWool") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any stored value other than 2 allows the switch.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 2) {
                                // Stores 2 for this UUID.
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 2);
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head placed at the volcanoWool head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, enableItem);
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Firework head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Zeus head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                // Re-selecting volcanoWool only sends its Invalid_Select text.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9) {
                        // Gate uses venient.zeus.
                        if (!player.isOp() && !player.hasPermission("venient.zeus") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any stored value other than 3 allows the switch.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 3) {
                                // Stores 3 for this UUID.
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 3);
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head at the zeus head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, enableItem);
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Firework head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // volcanoWool head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.reset.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.reset") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Writes 0 with no check of the current value, so a permitted reset is
                            // never refused and always reports Success_Select.
                            Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 0);
                            // All three heads are set to disable, leaving no effect shown as
                            // chosen.
                            final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                            final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem2);
                            final ItemStack disableItem3 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem3);
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.reset.Success_Select")
                                    .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.return.slotItem")) {
                        // Reopens the main menu with Menus.main.size and Menus.main.name from
                        // plugin.getLang().
                        MenuOptions.openOptions(plugin.getLang().getInt("Menus.main.size"), plugin.getLang().parseColor(plugin.getLang().getString("Menus.main.name"), player), player);
                    }
                } else {
                    // Firework icon slot.
                    if (event.getSlot() == langManager.getInt("Menus.effectsJoin.firework.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.firework") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Same not-already-1 test as the heads layout.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 1) {
                                // Stores 1 for this UUID.
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 1);
                                // Firework icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                                // volcanoWool icon rebuilt without the level, marking it
                                // unselected.
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem);
                                // Zeus icon rebuilt without the level.
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), disableItem2);
                                // Success message after the three icons have been redrawn.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.volcanoWool") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 2 allows the switch.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 2) {
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 2);
                                // volcanoWool icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                                // Firework icon rebuilt unselected.
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                                // Zeus icon rebuilt unselected.
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.zeus.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.zeus") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 3 allows the switch.
                            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) != 3) {
                                Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 3);
                                // Zeus icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                                // Firework icon rebuilt unselected.
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                                // volcanoWool icon rebuilt unselected.
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.reset.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.reset") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Writes 0, then rebuilds all three icons with the no-level overload,
                            // leaving none marked. It starts with zeus, and the order has no
                            // effect because each write targets its own slot.
                            Database.setEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), 0);
                            ItemStack itemStack = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                            final ItemStack disableItem = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                            final ItemStack disableItem2 = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem2);
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.reset.Success_Select")
                                    .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                            );
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.return.slotItem")) {
                        MenuOptions.openOptions(plugin.getLang().getInt("Menus.main.size"), plugin.getLang().parseColor(plugin.getLang().getString("Menus.main.name"), player), player);
                    }
                }
            } else {
                // Heads layout for the SQL backend.
                if (configManager.getBoolean("item-heads.enable")) {
                    if (event.getSlot() == langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9) {
                        if (!player.isOp() && !player.hasPermission("venient.firework") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Same not-already-1 test, read from ServerManagerData.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 1) {
                                // Stores 1 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 1);
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head at the firework head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, enableItem);
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // volcanoWool head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                // Zeus head forced to disable.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                // Re-selecting firework only sends Invalid_Select.
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9) {
                        if (!player.isOp() && !player.hasPermission("venient.volcanoWool") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 2 allows the volcanoWool switch.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 2) {
                                // Stores 2 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 2);
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head at the volcanoWool head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, enableItem);
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9) {
                        if (!player.isOp() && !player.hasPermission("venient.zeus") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 3 allows the zeus switch.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 3) {
                                // Stores 3 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 3);
                                final ItemStack enableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.enable.skullItem"));
                                // Enable head at the zeus head slot.
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, enableItem);
                                final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                                final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                        langManager.getString("Menus.toggleItem.disable.skullItem"));
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.reset.slotItem")) {
                        // Reset in the SQL heads layout, matched without the offset.
                        if (!player.isOp() && !player.hasPermission("venient.reset") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Writes 0 unconditionally through ServerManagerData.
                            ServerManagerData.setEffectsJoin(player.getUniqueId(), 0);
                            // All three heads set to disable.
                            final ItemStack disableItem = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, disableItem);
                            final ItemStack disableItem2 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, disableItem2);
                            final ItemStack disableItem3 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player),
                                    langManager.getString("Menus.toggleItem.disable.skullItem"));
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, disableItem3);
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.reset.Success_Select")
                                    .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                            );
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.return.slotItem")) {
                        // Return to the main menu.
                        MenuOptions.openOptions(plugin.getLang().getInt("Menus.main.size"), plugin.getLang().parseColor(plugin.getLang().getString("Menus.main.name"), player), player);
                    }
                } else {
                    if (event.getSlot() == langManager.getInt("Menus.effectsJoin.firework.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.firework") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Same not-already-1 test as the MySQL plain layout.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 1) {
                                // Stores 1 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 1);
                                // Firework icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                                // volcanoWool icon rebuilt unselected.
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem);
                                // Zeus icon rebuilt unselected.
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.firework.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.volcanoWool") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 2 allows the switch.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 2) {
                                // Stores 2 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 2);
                                // volcanoWool icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.volcanoWool.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.zeus.slotItem")) {
                        if (!player.isOp() && !player.hasPermission("venient.zeus") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Any value other than 3 allows the switch.
                            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) != 3) {
                                // Stores 3 through ServerManagerData.
                                ServerManagerData.setEffectsJoin(player.getUniqueId(), 3);
                                // Zeus icon rebuilt in its enabled form.
                                ItemStack itemStack = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE, 2
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                                final ItemStack disableItem = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                                final ItemStack disableItem2 = ItemBuilder.item(
                                        XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                        langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                        (short) 0,
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                        Enchantment.ARROW_DAMAGE
                                );
                                event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem2);
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Success_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            } else {
                                player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.zeus.Invalid_Select")
                                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                                );
                            }
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.reset.slotItem")) {
                        // Plain-layout reset for the SQL backend.
                        if (!player.isOp() && !player.hasPermission("venient.reset") && !player.hasPermission("venient.admin")) {
                            player.sendMessage(plugin.getLang().parseColor(plugin.getLang().getString("Messages.No_Permission").replace("%prefix%", plugin.getPrefix()), player));
                            player.closeInventory();
                        } else {
                            // Writes 0 unconditionally.
                            ServerManagerData.setEffectsJoin(player.getUniqueId(), 0);
                            // All three icons rebuilt with the no-level overload, starting with
                            // zeus as in the MySQL half.
                            ItemStack itemStack = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.zeus.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                            final ItemStack disableItem = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.firework.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), disableItem);
                            final ItemStack disableItem2 = ItemBuilder.item(
                                    XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(),
                                    langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"),
                                    (short) 0,
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                                    langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                                    Enchantment.ARROW_DAMAGE
                            );
                            event.getInventory().setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), disableItem2);
                            player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.effectsJoin.reset.Success_Select")
                                    .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player)
                            );
                        }
                    } else if (event.getSlot() == langManager.getInt("Menus.effectsJoin.return.slotItem")) {
                        // Return to the main menu.
                        MenuOptions.openOptions(plugin.getLang().getInt("Menus.main.size"), plugin.getLang().parseColor(plugin.getLang().getString("Menus.main.name"), player), player);
                    }
                }
            }
        }
    }

    /**
     * Runs for every click, with no title check. When Items_Inventory_Player.visibility is on and
     * the player is in one of plugin.worlds, it cancels clicks on the visibility toggle items in
     * the player's own inventory screen so they cannot be moved. Outside those worlds it does not
     * cancel; it only sends a message for clicks on a toggle material.
     */
    @EventHandler
    public void itemVisibility(InventoryClickEvent event) {
        // Cast to Player for the world lookup and messaging.
        Player player = (Player) event.getWhoClicked();
        // Supplies the toggle materials for both the disable and the enabled sections.
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
        // Config switch for the whole handler. When false, nothing here runs and the toggle items
        // behave like ordinary items.
        if (configManager.getBoolean("Items_Inventory_Player.visibility")) {
            // World membership is tested by world name against plugin.worlds, the same list the
            // effects entry uses.
            if(VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
                // PLAYER or CRAFTING covers the player's own inventory screen, whose top part is
                // the crafting grid. While a chest or one of the option menus is open,
                // event.getInventory() has another type and nothing is filtered here.
                if (event.getInventory().getType().equals(InventoryType.PLAYER) || event.getInventory().getType().equals(InventoryType.CRAFTING)) {
                    // Empty or air slots return without cancelling, unlike in the menu handlers,
                    // so ordinary inventory use is untouched.
                    if (event.getSlotType() == null || event.getCurrentItem() == null || event.getCurrentItem().getType().equals(XMaterial.AIR.parseMaterial())) {
                        return;
                    }
                    // Recognition is by material plus data value: the current item's
                    // getDurability() must equal the configured material's getData(). Names and
                    // lore are not compared, so any item of that type and data value is blocked.
                    if (event.getCurrentItem().getType() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial() &&
                            event.getCurrentItem().getDurability() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData()) {
                        // Blocks moving the disable-state toggle item.
                        event.setCancelled(true);
                    } else if (event.getCurrentItem().getType() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial() &&
                            event.getCurrentItem().getDurability() == XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData()) {
                        // Same block for the enabled-state item. Both states are checked because
                        // either item may be in the inventory, depending on the last toggle.
                        event.setCancelled(true);
                    }
                }
            }else if (event.getCurrentItem() != null &&
                    (XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).isSimilar(event.getCurrentItem()) ||
                            XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).isSimilar(event.getCurrentItem()))) {
                // Outside the listed worlds only a click on a toggle item gets Not_World.
                player.sendMessage(VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Messages.Not_World")
                        .replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            }
        }
    }
}
