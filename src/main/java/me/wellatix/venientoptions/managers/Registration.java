/*
 * Wires the plugin into the server at startup. It binds each command name to its executor,
 * registers each listener with the plugin as owner, then prints a console banner and reports
 * whether PlaceholderAPI is enabled. All of this happens in one static register() call, which
 * relies on VenientOptions.getPlugin() already returning the plugin instance.
 */
package me.wellatix.venientoptions.managers;

import me.wellatix.venientoptions.Commands;
import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.handlers.AsyncPlayerChatListener;
import me.wellatix.venientoptions.handlers.InventoryClickListener;
import me.wellatix.venientoptions.handlers.JumpListener;
import me.wellatix.venientoptions.handlers.LoginListener;
import me.wellatix.venientoptions.handlers.PlayerChangedWorldListener;
import me.wellatix.venientoptions.handlers.PlayerDropListener;
import me.wellatix.venientoptions.handlers.PlayerInteractAtEntityListener;
import me.wellatix.venientoptions.handlers.PlayerInteractListener;
import me.wellatix.venientoptions.handlers.PlayerQuitListener;
import me.wellatix.venientoptions.subcommads.ChatCMD;
import me.wellatix.venientoptions.subcommads.DoubleJumpCMD;
import me.wellatix.venientoptions.subcommads.EffectsJoinCMD;
import me.wellatix.venientoptions.subcommads.FlyCMD;
import me.wellatix.venientoptions.subcommads.MessageJoinCMD;
import me.wellatix.venientoptions.subcommads.MountCMD;
import me.wellatix.venientoptions.subcommads.VisibilityCMD;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class Registration {
    /**
     * The private constructor keeps the class a holder for the static register() method only.
     */
    private Registration() {
    }

    public static void register() {
        VenientOptions plugin = VenientOptions.getPlugin();

        // getCommand returns null for a name the plugin has not declared in its plugin.yml, and
        // setExecutor would then throw. Each of these eight names must therefore be declared
        // there.
        plugin.getCommand("venientoptions").setExecutor(new Commands());
        plugin.getCommand("visibility").setExecutor(new VisibilityCMD());
        plugin.getCommand("chat").setExecutor(new ChatCMD());
        plugin.getCommand("doubleJump").setExecutor(new DoubleJumpCMD());
        plugin.getCommand("mount").setExecutor(new MountCMD());
        plugin.getCommand("fly").setExecutor(new FlyCMD());
        plugin.getCommand("messageJoin").setExecutor(new MessageJoinCMD());
        plugin.getCommand("effectsJoin").setExecutor(new EffectsJoinCMD());

        // Each listener is a new instance registered with the plugin as owner. Calling register()
        // a second time would add a second copy of every listener, and each event would then be
        // handled twice.
        final PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new InventoryClickListener(), plugin);
        pluginManager.registerEvents(new LoginListener(), plugin);
        pluginManager.registerEvents(new AsyncPlayerChatListener(), plugin);
        pluginManager.registerEvents(new JumpListener(), plugin);
        pluginManager.registerEvents(new PlayerInteractAtEntityListener(), plugin);
        pluginManager.registerEvents(new PlayerChangedWorldListener(), plugin);
        pluginManager.registerEvents(new PlayerQuitListener(), plugin);
        pluginManager.registerEvents(new PlayerDropListener(), plugin);
        pluginManager.registerEvents(new PlayerInteractListener(), plugin);

        // The § codes colour the console output; these four banner lines print only after every
        // command and listener above was set up without an exception.
        Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");
        Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §aThe plugin is working correctly");
        Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §ain its version » §e0.0.4");
        Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");

        // This check only reports whether PlaceholderAPI is present; nothing in this method
        // behaves differently based on it.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §aThe PlaceholderAPI plugin if it is on the server.");
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");
        } else {
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §cPlaceholderAPI plugin not found on server");
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");
        }
    }
}
