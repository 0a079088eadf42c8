/*
 * Prepares each joining player's options. createPlayer makes sure a storage row exists, and
 * onSetterOptions copies stored flags into the plugin's shared UUID collections. The other
 * handlers act on those collections or read storage again: hiding players, restoring flight,
 * broadcasting a join message, launching a join effect and giving or removing the visibility item.
 * Every storage call goes to Database when MySql.isEnabled() is true and to ServerManagerData
 * otherwise.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.Callback;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.effects.managers.FireWork;
import me.wellatix.venientoptions.managers.effects.managers.VolcanoWool;
import me.wellatix.venientoptions.managers.effects.managers.Zeus;
import me.wellatix.venientoptions.tools.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The row read by onSetterOptions, joinEffects and itemVisibility is inserted by createPlayer, so
 * it runs first (LOWEST), then onSetterOptions fills the option sets (LOW) before the other
 * handlers read them at the default priority.
 */
public class LoginListener implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void createPlayer(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Only a missing row is created; an existing row is left as stored, so returning players
        // keep their choices.
        if (MySql.isEnabled()) {

            if (!Database.playerExists(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                // The seven values after the name are the new row's defaults. The same values go
                // to both stores, so a first join starts with the same options in either mode.
                Database.playerCreate(VenientOptions.getPlugin().getMySql(), player.getUniqueId(), player.getName(), true, true, false, false, false, false, 0);
            }

        } else if (!ServerManagerData.playerExists(player.getUniqueId())) {

            // Both callback methods are empty, so nothing here reacts when the local create
            // reports back.
            ServerManagerData.playerCreate(new Callback() {
                @Override
                public void done() {

                }

                @Override
                public void doneNew() {

                }
            }, player.getUniqueId(), player.getName(), true, true, false, false, false, false, 0);
        }

    }

    /**
     * Only adds UUIDs: nothing here removes an entry whose stored flag no longer calls for it.
     * Each add is guarded by contains, so a UUID sits in a collection at most once.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onSetterOptions(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // The sets are filled from storage: from Database on the MySQL path, from
        // ServerManagerData with local storage.
        if (MySql.isEnabled()) {

            // Visibility and chat are stored in the opposite sense to their collections, so a
            // false flag adds the UUID. The visibility collection therefore holds players who hide
            // others, as onJoinVisibility reads it. The chat collection holds players with chat
            // off, as the chat listener reads it.
            if (!Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {

                if (!VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.add(player.getUniqueId());
                }

            }

            if (!Database.getChat(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                if (!VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().chat.add(player.getUniqueId());
                }
            }

            // Double jump, mount, fly and join message follow the flag directly: true adds the
            // UUID, which JumpListener, onJoinFly and onMessageJoin read later.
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

            if (Database.getFly(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                if (!VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().fly.add(player.getUniqueId());
                }
            }

            if (Database.getMessageJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().messageJoin.add(player.getUniqueId());
                }
            }
        } else {

            // The local branch checks the same six flags with the same inversion for visibility
            // and chat, so the collections come out alike in either mode.
            if (!ServerManagerData.getVisibility(player.getUniqueId())) {
                if (!VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().visibility.add(player.getUniqueId());
                }
            }

            if (!ServerManagerData.getChat(player.getUniqueId())) {
                if (!VenientOptions.getPlugin().chat.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().chat.add(player.getUniqueId());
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
            }

            if (ServerManagerData.getMessageJoin(player.getUniqueId())) {
                if (!VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {
                    VenientOptions.getPlugin().messageJoin.add(player.getUniqueId());
                }
            }
        }
    }

    /**
     * Hides the joiner from every online player in the visibility collection, so players who
     * turned others off also miss newcomers.
     */
    @EventHandler
    public void onJoinVisibilityPlayer(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        // When Items_Enable.visibility is false or missing, no one is hidden at join, whatever the
        // collection holds.
        if (configManager.getBoolean("Items_Enable.visibility")) {
            for (Player player1 : Bukkit.getOnlinePlayers()) {

                if (VenientOptions.getPlugin().visibility.contains(player1.getUniqueId())) {
                    player1.hidePlayer(player);
                }


            }

        }
    }

    /**
     * Covers the other direction: a joiner in the visibility collection hides every online player
     * from their own view.
     */
    @EventHandler
    public void onJoinVisibility(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        if (configManager.getBoolean("Items_Enable.visibility")) {
            if (VenientOptions.getPlugin().visibility.contains(player.getUniqueId())) {
                for (Player player1 : Bukkit.getOnlinePlayers()) {
                    player.hidePlayer(player1);
                }
            }

        }
    }

    /**
     * Flight is restored only in listed worlds, where a fly player is both allowed flight and put
     * into it at once; elsewhere the stored option has no effect at join.
     */
    @EventHandler
    public void onJoinFly(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            if (VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                player.setAllowFlight(true);
                player.setFlying(true);
            }
        }

    }

    /**
     * Sent to every online player, the joiner included, only when the joiner is in a listed world
     * and has the join message on.
     */
    @EventHandler
    public void onMessageJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {
            if (VenientOptions.getPlugin().messageJoin.contains(player.getUniqueId())) {

                for (Player all : Bukkit.getOnlinePlayers()) {

                    // %prefix% and %player_name% are replaced first. PlaceholderAPI then fills the
                    // rest for the joining player and & codes are translated, so every recipient
                    // gets the same text; a missing key gives an empty message.
                    all.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.messageJoin.Success_Message_Join")
                            .replace("%prefix%", VenientOptions.getPlugin().getPrefix())
                            .replace("%player_name%", player.getName()), player));
                }

            }
        }


    }

    /**
     * The stored effect number selects one join effect: 1 FireWork, 2 VolcanoWool, 3 Zeus. Any
     * other number, such as 0, launches nothing, and a new effect instance is made on each join.
     */
    @EventHandler
    public void joinEffects(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (MySql.isEnabled()) {

            // Each comparison asks storage again, so a player with effect 3 costs three reads
            // before Zeus runs.
            if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 1) {
                FireWork fireWork = new FireWork();
                fireWork.launchingEffectJoin(player);

            } else if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 2) {
                VolcanoWool volcanoWool = new VolcanoWool();
                volcanoWool.launchingEffectJoin(player);

            } else if (Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 3) {
                Zeus zeus = new Zeus();
                zeus.launchingEffectJoin(player);
            }

        } else {

            // Local storage uses the same numbering and the same repeated reads.
            if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 1) {
                FireWork fireWork = new FireWork();
                fireWork.launchingEffectJoin(player);
            } else if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 2) {
                VolcanoWool volcanoWool = new VolcanoWool();
                volcanoWool.launchingEffectJoin(player);
            } else if (ServerManagerData.getEffectsJoin(player.getUniqueId()) == 3) {
                Zeus zeus = new Zeus();
                zeus.launchingEffectJoin(player);
            }

        }

    }

    /**
     * Gives or removes the visibility toggle item, built by ItemBuilder.item from lang entries
     * under Inventory-Player.Visibility.enabled or Inventory-Player.Visibility.disable, as the
     * stored visibility flag selects. Name and lore pass through parseColor for this player. A
     * missing or unknown materialItem reaches XMaterial.valueOf as an empty or bad name and throws
     * before any item is set.
     */
    @EventHandler
    public void itemVisibility(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        // With Items_Inventory_Player.visibility on, the item is given in listed worlds and a
        // Not_World message is sent elsewhere; with it off, the item is removed instead.
        if (configManager.getBoolean("Items_Inventory_Player.visibility")) {
            if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {

                // A stored true, under which others stay shown, selects the enabled item; false
                // selects the disable one, the reverse sense of the visibility collection.
                if (MySql.isEnabled()) {
                    if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                        // materialItem supplies both the material and the data value. The
                        // enabled and disable entries can set different slots.
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                        // setItem replaces whatever occupies the slot; a missing slotItem reads as
                        // 0, the first hotbar slot.
                        player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), itemStack);

                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                        player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), itemStack);
                    }

                } else {
                    // Local storage chooses between the two entries the same way, from
                    // ServerManagerData's flag.
                    if (ServerManagerData.getVisibility(player.getUniqueId())) {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                        player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.enabled.slotItem"), itemStack);

                    } else {
                        ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                        player.getInventory().setItem(langManager.getInt("Inventory-Player.Visibility.disable.slotItem"), itemStack);
                    }
                }

            } else {
                // Goes through the plugin's own lang object rather than the local langManager, and
                // is sent on every join outside listed worlds while the option is on.
                player.sendMessage(VenientOptions.getPlugin().getLang().parseColor(VenientOptions.getPlugin().getLang().getString("Messages.Not_World").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
            }
        } else {

            // Removal rebuilds the item the current stored flag would give; the other variant, if
            // the player holds it, is not touched.
            if (MySql.isEnabled()) {
                if (Database.getVisibility(VenientOptions.getPlugin().getMySql(), player.getUniqueId())) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    // Inventory.remove(ItemStack) matches the whole stack, amount included, so a
                    // stack given before its lang entry changed stays in the inventory.
                    player.getInventory().remove(itemStack);
                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().remove(itemStack);
                }

            } else {
                if (ServerManagerData.getVisibility(player.getUniqueId())) {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.enabled.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.enabled.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.enabled.loreItem"), player));
                    player.getInventory().remove(itemStack);

                } else {
                    ItemStack itemStack = ItemBuilder.item(XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).parseMaterial(), langManager.getInt("Inventory-Player.Visibility.disable.mountItem"), XMaterial.valueOf(langManager.getString("Inventory-Player.Visibility.disable.materialItem")).getData(), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.nameItem"), player), langManager.parseColor(langManager.getString("Inventory-Player.Visibility.disable.loreItem"), player));
                    player.getInventory().remove(itemStack);
                }
            }

        }
    }
}
