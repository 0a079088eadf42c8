/*
 * Main plugin class and shared state holder: onEnable stores the static instance, registers and
 * loads the lang and config files, and builds managers over their data. It then caches the
 * coloured prefix and calls Registration.register. After that it opens MySQL storage when the
 * config enables it and SQLite otherwise, then loads the enabled worlds and starts bStats metrics.
 * Other classes reach the instance through getPlugin() and read the lang, prefix, storage and the
 * public per-player UUID lists.
 */
package me.wellatix.venientoptions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.SQLite;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;
import me.wellatix.venientoptions.managers.Registration;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class VenientOptions extends JavaPlugin {

    /**
     * Null until onEnable runs; getPlugin() returns this field.
     */
    public static VenientOptions plugin;
    private LangManager langManager;
    private ConfigManager configManager;
    private String prefix;

    private MySql mySql;
    private SQLite sqlite;

    /**
     * Replaced in onEnable by the Enable-World list from the config, so this empty list only holds
     * before enabling.
     */
    public List<String> worlds = new ArrayList<>();

    /**
     * These lists are public and mutable, so any class holding the plugin can add or remove player
     * UUIDs; nothing in this class changes them.
     */
    public List<UUID> visibility = new ArrayList<>();
    public List<UUID> chat = new ArrayList<>();
    public List<UUID> doubleJump = new ArrayList<>();
    public List<UUID> mount = new ArrayList<>();
    public List<UUID> fly = new ArrayList<>();
    public List<UUID> messageJoin = new ArrayList<>();

    @Override
    public void onEnable() {
        // Set before anything else so code run later in onEnable, and the command handler, can
        // call getPlugin().
        plugin = this;
        FilesManager.setPlugin(this);
        FilesManager.addFile("lang");
        FilesManager.addFile("config");
        // Both files must be added just above before getFiles can return them for the managers.
        this.langManager = new LangManager(FilesManager.getFiles("lang").getData());
        this.configManager = new ConfigManager(FilesManager.getFiles("config").getData());
        // The prefix is translated once, so "&b" becomes the section-sign code; commands
        // substitute it for %prefix%.
        this.prefix = ChatColor.translateAlternateColorCodes('&', langManager.getString("Messages.Prefix"));
        Registration.register();

        if(MySql.isEnabled()) {
            // The connection settings are read through Bukkit's getConfig(), while the enabled
            // flag and worlds use the config file held by FilesManager.
            mySql = new MySql(this.getConfig().getString("Mysql-Connection.host"), this.getConfig().getInt("Mysql-Connection.port"), this.getConfig().getString("Mysql-Connection.db"), this.getConfig().getString("Mysql-Connection.user"), this.getConfig().getString("Mysql-Connection.password"));
            // A null connection means the connect attempt failed; MySql has already printed the
            // error, so only the separator follows.
            if (mySql.getConnection() != null) {
                Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §aYou have successfully connected with MYSQL");
            }
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");
        } else {
            // On this branch mySql stays null, so getMySql() is only usable when MySQL is enabled.
            sqlite = new SQLite();
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §6---------------------------------");
        }

        this.worlds = getConfigManager().getList("Enable-World");

        // Numeric id under which bStats records this plugin.
        int pluginId = 7099;
        Metrics metrics = new Metrics(this, pluginId);

        // The pie chart reports the same constant string on every collection.
        metrics.addCustomChart(new SimplePie("chart_id", () -> {
            return "PluginAuthor";
        }));

    }

    public static VenientOptions getPlugin() {
        return plugin;
    }

    public LangManager getLang() {
        return langManager;
    }

    public ConfigManager getConfigManager() { return configManager; }

    public String getPrefix() {
        return this.prefix;
    }

    /**
     * Returns the live connection held by the MySql instance, which is null if connecting failed.
     */
    public Connection getMySql() { return mySql.getConnection(); }

    /**
     * Null when MySQL storage was chosen in onEnable.
     */
    public SQLite getSqlite() { return sqlite; }

}
