/*
 * Opens the plugin's SQLite file once, when the object is built, and keeps that single connection
 * for the life of the object. It creates the nine-column table if it is absent, and it gives the
 * connection to callers such as ServerManagerData, which look it up on every call.
 */
package me.wellatix.venientoptions.database.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.wellatix.venientoptions.VenientOptions;

import org.bukkit.Bukkit;

/**
 * The local store: one connection to database.db in the data folder, holding the VenientOptions
 * table with the columns of the MySQL one.
 */
public class SQLite {

    private Connection connection;

    public SQLite() {
        File file = new File(VenientOptions.getPlugin().getDataFolder(), "database.db");
        try {
            // Loading the driver class registers it with DriverManager so that the jdbc:sqlite URL
            // below can be resolved; without it the ClassNotFoundException is handled by the
            // catch.
            Class.forName("org.sqlite.JDBC");
            this.connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
            // IF NOT EXISTS keeps the rows stored on earlier starts. The column order here is the
            // order that ServerManagerData's positional INSERT fills.
            try (PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS VenientOptions (UUID VARCHAR(100), PLAYER VARCHAR(40), Visibility VARCHAR(40), Chat VARCHAR(40), DoubleJump VARCHAR(40), Mount VARCHAR(40), Fly VARCHAR(40), MessageJoin VARCHAR(40), EffectsJoin VARCHAR(40))")) {
                statement.executeUpdate();
            }
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §aPlugin connected with SQLite!");
        } catch (SQLException | ClassNotFoundException e) {
            // If the driver or the connection fails, the field stays null and getConnection
            // returns null. If only the CREATE fails, the connection stays open but the table may
            // be missing.
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §4Error connecting to SQLite!");
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        return this.connection;
    }
}
