/*
 * Opens one JDBC connection to a MySQL server when constructed and makes sure the VenientOptions
 * table exists on it. The host, port, database name and credentials are kept in fields and used
 * once to build the connection URL. getConnection hands the connection to callers, or null if
 * connecting failed, in which case no table is created. The static isEnabled check reads the
 * config flag and decides whether this class is used at all.
 */
package me.wellatix.venientoptions.database.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;

import org.bukkit.Bukkit;

public class MySql {

    private Connection connection;
    private String host;
    private int port;
    private String db;
    private String user;
    private String password;

    public MySql(String host, int puerto, String db, String usuario, String password) {
        this.host = host;
        this.port = puerto;
        this.db = db;
        this.user = usuario;
        this.password = password;

        try {
            // The check and the connect run while holding this instance's lock.
            synchronized (this) {
                if(this.connection != null && !this.connection.isClosed()) {
                    Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §4Error connecting to MYSQL!");
                    return;
                }

                // Loads the Connector/J driver class by name. If it is missing or the connection
                // fails, the error is printed, connection stays null and no table is created.
                Class.forName("com.mysql.jdbc.Driver");
                this.connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.db, user, this.password);
                Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §aPlugin connected with MySQL!");
            }
        } catch (SQLException | ClassNotFoundException e) {
            Bukkit.getConsoleSender().sendMessage("§b[VenientOptions] §4Error connecting to MYSQL!");
            e.printStackTrace();
            // Returning here skips createTable, leaving connection null for getConnection.
            return;
        }

        // Reached only after a successful connect.
        createTable(connection);
    }

    private static void createTable(Connection connection) {
        // IF NOT EXISTS lets this run at every start without error once the table exists; the
        // column order here is the order playerCreate binds its nine values in.
        try (PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS VenientOptions (UUID VARCHAR(100), PLAYER VARCHAR(40), Visibility VARCHAR(40), Chat VARCHAR(40), DoubleJump VARCHAR(40), Mount VARCHAR(40), Fly VARCHAR(40), MessageJoin VARCHAR(40), EffectsJoin VARCHAR(40))")) {
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        return this.connection;
    }

    public static boolean isEnabled() {
        // A new ConfigManager is built over the config file data on each call, so the file must
        // already be registered with FilesManager.
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
        // The comparison is exact and case-sensitive: "true" enables MySQL, while "TRUE" or "yes"
        // leave it disabled.
        if (configManager.getString("Mysql-Connection.enabled").equals("true")) {
            return true;
        }
        return false;
    }

}
