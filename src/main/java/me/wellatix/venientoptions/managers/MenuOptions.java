/*
 * Builds two player menus as Bukkit inventories, an options menu and a join-effects menu, with
 * every item's material, slot, name and lore read from the lang file and the on/off switches read
 * from config. Each method opens an empty inventory first and then places items in it, so the open
 * view fills in as slots are set. MySql.isEnabled chooses where saved states come from: Database
 * with the plugin's MySql handle, or ServerManagerData keyed by UUID alone. The flag
 * item-heads.enable chooses between a plain icon with a skull indicator one row below it and a
 * single icon whose enchantment arguments show the state.
 */
package me.wellatix.venientoptions.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.tools.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Clase gestora de los menus relacionados con opciones.
 */
public class MenuOptions {

    /**
     * Metodo para abrir el menu de opciones dependiendo del tipo de gestor de base de datos seleccionado.
     * @param size Cantidad de slots del menu.
     * @param title Titulo del menu.
     * @param player Jugador que va a visualizar el menu.
     */
    public static void openOptions(int size, String title, Player player) {
        // The inventory has no holder, so getHolder on it returns null. Bukkit needs a chest size
        // that is a multiple of 9, and every slotItem + 9 offset below assumes rows of 9. With
        // size 27, for example, a state skull can only go under icons in the first two rows.
        Inventory inventory = Bukkit.createInventory(null, size, title);
        // The menu is opened before it is filled. The player views this same Inventory object, so
        // each later setItem appears in the open menu. If building any item throws, for example on
        // a bad material name, the player is left with a partly filled menu and the items after it
        // are never placed.
        player.openInventory(inventory);

        // New wrappers are built on every call from the data FilesManager holds for the config and
        // lang files, and nothing is cached between openings. config supplies only boolean
        // switches. lang supplies every material name, slot, name, lore, skull string and the
        // mountItem number passed to ItemBuilder.
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        // Chooses the source of the player's saved toggles. When true, each getter is called on
        // Database with the plugin's MySql handle and the UUID. The else branch calls the matching
        // ServerManagerData getter with the UUID only. Both branches place the same items in the
        // same slots in the same order, so any layout change must be made in both.
        if (MySql.isEnabled()) {
            // When Items_Enable.visibility is false, neither the visibility icon nor its indicator
            // is placed. Their slots stay empty unless another item is configured there.
            if (configManager.getBoolean("Items_Enable.visibility")) {
                // item-heads.enable picks the display style. When true, the icon is built without
                // enchantment arguments and the state goes on a skull one row below it. When
                // false, no skull is placed and the icon is built with ARROW_DAMAGE arguments that
                // depend on the state. The flag is read again for each option, but it is the same
                // key, so all options share one style.
                if (configManager.getBoolean("item-heads.enable")) {
                    // XMaterial.valueOf is an enum lookup, so materialItem must be an exact
                    // XMaterial constant name. An unknown name throws IllegalArgumentException and
                    // a missing (null) value throws NullPointerException, and either one stops the
                    // rest of the menu from being placed. Name and lore go through parseColor with
                    // the viewing player before the item is built.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player));
                    // The icon goes at slotItem. The same value plus 9 is used for the indicator,
                    // so one lang key sets the position of both.
                    inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);

                    // The saved visibility flag picks the skull: the toggleItem.enable keys when
                    // true, the toggleItem.disable keys when false. All options share these
                    // toggleItem keys, so every "on" indicator in the menu is identical and only
                    // its slot shows which option it belongs to.
                    if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        // Only name and lore are passed through parseColor. skullItem is passed to
                        // createSkull exactly as read from lang, as its third argument.
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // Indicator slot arithmetic: with visibility.slotItem 10, the skull goes
                        // to 19, which is directly below in a 9-wide chest. slotItem + 9 must stay
                        // below size, so an icon on the last row has no room for its skull.
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads the icon itself carries the state, so the saved flag is read
                    // before the icon is built instead of after it as in the heads branch.
                    if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        // On state: the ItemBuilder overload that takes Enchantment.ARROW_DAMAGE
                        // and the level 2 is called. It is the only difference from the off icon
                        // below, which uses the same material, mountItem, name, lore and slot.
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                    } else {
                        // Off state: the overload that takes Enchantment.ARROW_DAMAGE without a
                        // level is called. The returned stack is placed as it is, whatever that
                        // overload does with the enchantment.
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                    }
                }
            }
            // The chat entry follows the visibility pattern with Menus.main.chat keys and
            // Database.getChat. The one difference is the off icon without heads, which has
            // ARROW_DAMAGE removed from its meta after it is built.
            if (configManager.getBoolean("Items_Enable.chat")) {
                // The heads style is read again here. Its value cannot differ from the read for
                // visibility within one call unless the config data changes in between.
                if (configManager.getBoolean("item-heads.enable")) {
                    // Plain chat icon for heads mode. Its state is shown only by the skull placed
                    // one row below it.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);

                    // Reads this player's chat flag through the plugin's MySql handle. true
                    // selects the enable skull and false the disable skull.
                    if (Database.getChat(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // With chat.slotItem 12, for example, the skull lands in 21. Config
                        // authors must keep 12 + 9 inside the inventory size.
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the chat flag is read first because it picks which
                    // ItemBuilder overload builds the icon.
                    if (Database.getChat(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        // On state for chat: the same level-2 ARROW_DAMAGE call as the other
                        // options, placed without further changes.
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                    } else {
                        // Off state for chat starts with the same no-level ARROW_DAMAGE overload
                        // as the other options, but the stack is adjusted below before it is
                        // placed.
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);

                        // In Bukkit, getItemMeta returns a copy of the stack's meta, so the
                        // removal below only reaches the stack once setItemMeta writes the copy
                        // back. Skipping setItemMeta would leave the stack unchanged.
                        ItemMeta itemMeta = itemStack.getItemMeta();
                        // After this the placed chat icon has no ARROW_DAMAGE, whatever the
                        // builder attached. This is the only off-state icon in the menu that gets
                        // this step.
                        itemMeta.removeEnchant(Enchantment.ARROW_DAMAGE);
                        itemStack.setItemMeta(itemMeta);

                        // The stripped stack goes to chat.slotItem. Placement happens after the
                        // meta is written back, so the inventory gets the adjusted stack.
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                    }
                }
            }
            // The config switch is spelled Items_Enable.double-jump with a hyphen, while the lang
            // section is Menus.main.double_jump with an underscore. Both spellings must exist as
            // written, or the switch reads false or the lang values come back missing.
            if (configManager.getBoolean("Items_Enable.double-jump")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    // Plain double-jump icon for heads mode, from the double_jump lang section.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);

                    // Database.getDoubleJump supplies the on/off flag that picks the shared enable
                    // or disable skull.
                    if (Database.getDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // Indicator one row below, at double_jump.slotItem + 9.
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the double-jump flag picks between the level-2 overload and
                    // the no-level overload.
                    if (Database.getDoubleJump(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        // Off icon for double jump. Unlike chat, the stack is placed as the
                        // builder returned it, with no meta change.
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                    }
                }
            }
            // The mount entry uses Items_Enable.mount and the Menus.main.mount section. Its
            // mountItem number is read from Menus.main.mount.mountItem, just as each other option
            // reads its own section's mountItem.
            if (configManager.getBoolean("Items_Enable.mount")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);

                    // Database.getMount picks the skull shown under the mount icon.
                    if (Database.getMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // With mount.slotItem 14 the skull goes to 23. The slot must not coincide
                        // with another option's icon or indicator, because setItem replaces
                        // whatever is already there.
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the mount flag is read first and decides between the level-2
                    // and the no-level enchantment overloads.
                    if (Database.getMount(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                    }
                }
            }
            // The fly entry uses Items_Enable.fly and the Menus.main.fly section, with state from
            // Database.getFly.
            if (configManager.getBoolean("Items_Enable.fly")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);

                    // true places the enable skull under the fly icon and false places the disable
                    // skull.
                    if (Database.getFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack1);

                    }
                } else {
                    // Without heads, the fly flag selects the icon overload, and the icon alone
                    // shows the state.
                    if (Database.getFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                    }
                }
            }
            // The config switch is Items_Enable.messagesJoin (plural), while the lang section is
            // Menus.main.messageJoin (singular). Both names must be kept exactly as written.
            if (configManager.getBoolean("Items_Enable.messagesJoin")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);

                    // Database.getMessageJoin picks which shared toggle skull sits below the
                    // message icon.
                    if (Database.getMessageJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // Indicator at messageJoin.slotItem + 9, for example 16 gives 25.
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the message-join flag is read before the icon is built and
                    // selects its overload.
                    if (Database.getMessageJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                    }
                }
            }
            // No saved state is read for effectsJoin. The effect choices and their states are
            // shown by openEffects, so this entry shows only its icon and, in heads mode, a fixed
            // skull.
            if (configManager.getBoolean("Items_Enable.effectsJoin")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.effectsJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.effectsJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem"), itemStack);
                    // In place of an enable or disable skull, the toggleItem.openMenu keys are
                    // used, so this indicator looks the same whatever effect the player has.
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.openMenu.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.openMenu.loreItem"), player), langManager.getString("Menus.toggleItem.openMenu.skullItem"));
                    // The openMenu skull goes one row below the effectsJoin icon, at slotItem + 9,
                    // the same as the state skulls of other options.
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem") + 9, itemStack1);
                } else {
                    // Without heads, the icon is built without any enchantment argument and no
                    // skull is placed. Nothing here varies with the player's data.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.effectsJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.effectsJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem"), itemStack);
                }
            }

            // The close item has no Items_Enable switch and is placed in every opening, after all
            // options. Because setItem replaces a slot's contents, a close.slotItem that matches
            // an option's icon or indicator slot overwrites that option's item.
            ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.close.materialItem")).parseMaterial(), langManager.getInt("Menus.main.close.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.main.close.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.main.close.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.main.close.slotItem"), itemStack);
        } else {
            // ServerManagerData branch. The getters take only the UUID, with no connection handle,
            // and every slot, key and style rule matches the MySql branch above.
            if (configManager.getBoolean("Items_Enable.visibility")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    // Plain visibility icon for heads mode, built from the same lang keys as in
                    // the MySql branch.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);

                    // ServerManagerData.getVisibility gives the flag by UUID. true selects the
                    // enable skull and false selects the disable skull.
                    if (ServerManagerData.getVisibility(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        // The indicator slot is visibility.slotItem + 9, as in the MySql branch,
                        // so both backends give the same layout.
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the flag picks between the level-2 ARROW_DAMAGE overload and
                    // the no-level overload.
                    if (ServerManagerData.getVisibility(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.visibility.materialItem")).parseMaterial(), langManager.getInt("Menus.main.visibility.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.visibility.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.visibility.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.visibility.slotItem"), itemStack);
                    }
                }
            }
            // The chat entry for this backend, with the same extra step for the off icon without
            // heads.
            if (configManager.getBoolean("Items_Enable.chat")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);

                    // The chat flag comes from ServerManagerData.getChat and picks the skull under
                    // the chat icon.
                    if (ServerManagerData.getChat(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the chat flag is read first because it picks the icon
                    // overload.
                    if (ServerManagerData.getChat(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.chat.materialItem")).parseMaterial(), langManager.getInt("Menus.main.chat.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.chat.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.chat.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        // As in the MySql branch, the meta copy is edited and written back so that
                        // the off chat icon is placed without ARROW_DAMAGE. Dropping setItemMeta
                        // would leave the stack as the builder made it.
                        ItemMeta itemMeta = itemStack.getItemMeta();
                        itemMeta.removeEnchant(Enchantment.ARROW_DAMAGE);
                        itemStack.setItemMeta(itemMeta);
                        inventory.setItem(langManager.getInt("Menus.main.chat.slotItem"), itemStack);
                    }
                }
            }
            // Same hyphen and underscore pairing as above: Items_Enable.double-jump in config,
            // Menus.main.double_jump in lang.
            if (configManager.getBoolean("Items_Enable.double-jump")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);

                    // ServerManagerData.getDoubleJump gives the flag that picks the shared toggle
                    // skull.
                    if (ServerManagerData.getDoubleJump(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the double-jump state picks the icon overload and no skull is
                    // placed.
                    if (ServerManagerData.getDoubleJump(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.double_jump.materialItem")).parseMaterial(), langManager.getInt("Menus.main.double_jump.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.double_jump.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.double_jump.slotItem"), itemStack);
                    }
                }
            }
            // The mount entry reads its state from ServerManagerData.getMount.
            if (configManager.getBoolean("Items_Enable.mount")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);

                    // true places the enable skull below the mount icon and false places the
                    // disable skull.
                    if (ServerManagerData.getMount(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the mount flag decides between the level-2 and no-level
                    // enchantment overloads.
                    if (ServerManagerData.getMount(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.mount.materialItem")).parseMaterial(), langManager.getInt("Menus.main.mount.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.mount.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.mount.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.mount.slotItem"), itemStack);
                    }
                }
            }
            // The fly entry reads its state from ServerManagerData.getFly.
            if (configManager.getBoolean("Items_Enable.fly")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);

                    // The fly flag picks the skull placed at fly.slotItem + 9.
                    if (ServerManagerData.getFly(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem") + 9, itemStack1);

                    }
                } else {
                    // Without heads, the fly state is shown only through the icon overload chosen
                    // here.
                    if (ServerManagerData.getFly(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.fly.materialItem")).parseMaterial(), langManager.getInt("Menus.main.fly.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.fly.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.fly.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.fly.slotItem"), itemStack);
                    }
                }
            }
            // Same plural and singular pairing as above: Items_Enable.messagesJoin in config,
            // Menus.main.messageJoin in lang.
            if (configManager.getBoolean("Items_Enable.messagesJoin")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);

                    // ServerManagerData.getMessageJoin picks the toggle skull under the message
                    // icon.
                    if (ServerManagerData.getMessageJoin(player.getUniqueId())) {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack1);
                    } else {
                        ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem") + 9, itemStack1);
                    }
                } else {
                    // Without heads, the message-join flag is read first and selects the icon
                    // overload.
                    if (ServerManagerData.getMessageJoin(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                Enchantment.ARROW_DAMAGE, 2);
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.messageJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.messageJoin.mountItem"), (short) 0,
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.nameItem"), player),
                                langManager.parseColor(langManager.getString("Menus.main.messageJoin.loreItem"), player),
                                Enchantment.ARROW_DAMAGE);
                        inventory.setItem(langManager.getInt("Menus.main.messageJoin.slotItem"), itemStack);
                    }
                }
            }
            // No state is read for effectsJoin on this backend either. The entry is the icon, plus
            // the openMenu skull in heads mode.
            if (configManager.getBoolean("Items_Enable.effectsJoin")) {
                if (configManager.getBoolean("item-heads.enable")) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.effectsJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.effectsJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem"), itemStack);
                    // The fixed openMenu skull under the effectsJoin icon. It does not depend on
                    // anything stored for the player.
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.openMenu.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.openMenu.loreItem"), player), langManager.getString("Menus.toggleItem.openMenu.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem") + 9, itemStack1);
                } else {
                    // Without heads, the effectsJoin icon is built without enchantment arguments
                    // and placed alone.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.effectsJoin.materialItem")).parseMaterial(), langManager.getInt("Menus.main.effectsJoin.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.main.effectsJoin.loreItem"), player));
                    inventory.setItem(langManager.getInt("Menus.main.effectsJoin.slotItem"), itemStack);
                }
            }

            // The close item is placed last on this backend too, so it wins any slot collision
            // with an option item.
            ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.main.close.materialItem")).parseMaterial(), langManager.getInt("Menus.main.close.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.main.close.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.main.close.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.main.close.slotItem"), itemStack);
        }
    }

    /**
     * Metodo para abrir el menu de efectos dependiendo del tipo de gestor de base de datos seleccionado.
     * @param size Cantidad de slots del menu.
     * @param title Titulo del menu.
     * @param player Jugador que va a visualizar el menu.
     */
    public static void openEffects(int size, String title, Player player) {
        // A fresh holderless inventory sized by the caller. size must be a multiple of 9, and each
        // effect's slotItem + 9 must fit inside it for the skull indicators.
        Inventory inventory = Bukkit.createInventory(null, size, title);
        // As in openOptions, the menu opens empty and fills in while the player is viewing it. A
        // failure while building items leaves it partly filled.
        player.openInventory(inventory);

        // Fresh lang and config wrappers are built for this opening. Building lang before config
        // has no effect on the result, because neither wrapper depends on the other.
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        // Chooses the backend for the player's stored join-effect number. Each effect is compared
        // with its own id, firework 1, volcanoWool 2 and zeus 3, so at most one shows as on. Any
        // other stored value, such as 0, shows all three as off.
        if (MySql.isEnabled()) {
            // There are no Items_Enable switches in this menu. All three effects always appear,
            // and only item-heads.enable changes how their state is shown.
            if (configManager.getBoolean("item-heads.enable")) {
                // Plain firework icon for heads mode, from Menus.effectsJoin.firework. Its
                // material must be an exact XMaterial constant name.
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);

                // getEffectsJoin is called again for each effect, three reads per opening, and
                // each result is compared with that effect's id. Example: a stored 2 gives
                // firework the disable skull here, because 2 is not 1.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 1) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    // The firework skull goes one row below its icon, for example slotItem 11 puts
                    // it at 20.
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, the firework icon takes the level-2 overload only when the stored
                // number is exactly 1.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 1) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                } else {
                    // Any stored number other than 1 gives the firework icon the no-level
                    // overload.
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                }
            }

            // The volcanoWool effect has id 2. The heads flag is read again here, but it is the
            // same key as before.
            if (configManager.getBoolean("item-heads.enable")) {
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);

                // Example: a stored 2 matches here, so volcanoWool gets the enable skull, while
                // firework and zeus show disable skulls.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 2) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    // Skull slot is volcanoWool.slotItem + 9. It must not collide with the other
                    // effects' icons, reset or return.
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, volcanoWool gets the level-2 overload only for a stored value of
                // 2.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 2) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                }
            }
            // The zeus effect has id 3 and uses the same heads or enchantment display rules as the
            // other two.
            if (configManager.getBoolean("item-heads.enable")) {
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);

                // A stored 3 places the enable skull under zeus. Any other value places the
                // disable skull.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 3) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, zeus gets the level-2 overload only when the stored number equals
                // 3.
                if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 3) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                }
            }
            // The reset item is placed in every opening and holds no state. It is placed after the
            // effects, so a reset.slotItem matching an effect slot replaces that effect's item.
            ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.reset.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.reset.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.reset.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.reset.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.effectsJoin.reset.slotItem"), itemStack);

            // The return item is placed last, so it overwrites anything at return.slotItem,
            // including the reset item if both keys give the same slot.
            ItemStack itemStack1 = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.return.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.return.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.return.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.return.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.effectsJoin.return.slotItem"), itemStack1);
        } else {
            // ServerManagerData branch: the same three ids and layout as the MySql branch, with
            // getEffectsJoin called with the UUID only.
            if (configManager.getBoolean("item-heads.enable")) {
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);

                // ServerManagerData.getEffectsJoin must return 1 for firework to show its enable
                // skull.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 1) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, the stored number decides the firework icon overload. Only 1
                // selects the level-2 call.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 1) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.firework.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.firework.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.firework.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.firework.slotItem"), itemStack);
                }
            }

            // The volcanoWool entry for this backend, id 2.
            if (configManager.getBoolean("item-heads.enable")) {
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);

                // A stored 2 selects the enable skull for volcanoWool. Any other number, including
                // 1 or 3, selects the disable skull.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 2) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, volcanoWool takes the level-2 overload only for 2.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 2) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.volcanoWool.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.volcanoWool.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.volcanoWool.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.volcanoWool.slotItem"), itemStack);
                }
            }
            // The zeus entry for this backend, id 3.
            if (configManager.getBoolean("item-heads.enable")) {
                ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                        langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player));
                inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);

                // Another separate read of the stored number, compared with 3 for zeus.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 3) {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.enable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.enable.loreItem"), player), langManager.getString("Menus.toggleItem.enable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, itemStack1);
                } else {
                    ItemStack itemStack1 = ItemBuilder.createSkull(langManager.parseColor(langManager.getString("Menus.toggleItem.disable.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.toggleItem.disable.loreItem"), player), langManager.getString("Menus.toggleItem.disable.skullItem"));
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem") + 9, itemStack1);
                }
            } else {
                // Without heads, zeus takes the level-2 overload only when the stored number is 3.
                if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 3) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                            Enchantment.ARROW_DAMAGE, 2);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.zeus.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.zeus.mountItem"), (short) 0,
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.nameItem"), player),
                            langManager.parseColor(langManager.getString("Menus.effectsJoin.zeus.loreItem"), player),
                            Enchantment.ARROW_DAMAGE);
                    inventory.setItem(langManager.getInt("Menus.effectsJoin.zeus.slotItem"), itemStack);
                }
            }
            // The reset item is placed on this backend too, with no state and no switch.
            ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.reset.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.reset.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.reset.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.reset.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.effectsJoin.reset.slotItem"), itemStack);

            // The return item is placed last here as well and wins any slot it shares with another
            // item.
            ItemStack itemStack1 = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Menus.effectsJoin.return.materialItem")).parseMaterial(), langManager.getInt("Menus.effectsJoin.return.mountItem"), (short) 0,
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.return.nameItem"), player),
                    langManager.parseColor(langManager.getString("Menus.effectsJoin.return.loreItem"), player));
            inventory.setItem(langManager.getInt("Menus.effectsJoin.return.slotItem"), itemStack1);
        }
    }
}
