/*
 * Routes every player-option read and write to the SQLite connection held by the plugin. The
 * Database helpers run the queries and updates, and playerCreate writes a player's first row.
 * playerCreate checks for the row first and tells its Callback which path it took, so a caller can
 * treat a returning player differently from a new one.
 */
package me.wellatix.venientoptions.database.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;

/**
 * The player options on the local SQLite store. Reads and updates go through the Database helpers
 * on the SQLite connection; the insert has its own statement, since SQLite wants VALUES.
 */
public class ServerManagerData {

    /**
     * Looked up on each call rather than cached, so every call uses whatever SQLite instance the
     * plugin holds at that moment. It is null if the SQLite constructor could not connect.
     */
    private static Connection connection() {
        return VenientOptions.getPlugin().getSqlite().getConnection();
    }

    public static boolean playerExists(UUID uuid) {
        return Database.playerExists(connection(), uuid);
    }

    public static void playerCreate(Callback callback, UUID uuid, String name, boolean visibility, boolean chat, boolean doubleJump, boolean mount, boolean fly, boolean messagesJoin, int effectsJoin) {
        // An existing row is left untouched: the values passed in are ignored and only done()
        // runs.
        if (playerExists(uuid)) {
            callback.done();
            return;
        }
        // With no column list, the nine placeholders fill the table's columns in declared order:
        // UUID, PLAYER, then the seven options, matching indices 1 to 9 below.
        try (PreparedStatement statement = connection().prepareStatement("INSERT INTO VenientOptions VALUES (?,?,?,?,?,?,?,?,?)")) {

            statement.setString(1, uuid.toString());
            statement.setString(2, name);
            // SQLite treats declared column types as affinities, not constraints, so boolean and
            // int values bind into the VARCHAR columns without error.
            statement.setBoolean(3, visibility);
            statement.setBoolean(4, chat);
            statement.setBoolean(5, doubleJump);
            statement.setBoolean(6, mount);
            statement.setBoolean(7, fly);
            statement.setBoolean(8, messagesJoin);
            statement.setInt(9, effectsJoin);

            statement.executeUpdate();
            // doneNew runs only after the insert succeeds. On an SQLException neither callback
            // method runs; only the stack trace is printed.
            callback.doneNew();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter and setter below passes straight to the Database method of the same name, using
     * the local connection. The tests store 1 to 3 through setEffectsJoin for the three join
     * effects and expect 0 after clearing.
     */
    public static boolean getVisibility(UUID uuid) { return Database.getVisibility(connection(), uuid); }

    public static void setVisibility(UUID uuid, boolean value) { Database.setVisibility(connection(), uuid, value); }

    public static boolean getChat(UUID uuid) { return Database.getChat(connection(), uuid); }

    public static void setChat(UUID uuid, boolean value) { Database.setChat(connection(), uuid, value); }

    public static boolean getDoubleJump(UUID uuid) { return Database.getDoubleJump(connection(), uuid); }

    public static void setDoubleJump(UUID uuid, boolean value) { Database.setDoubleJump(connection(), uuid, value); }

    public static boolean getMount(UUID uuid) { return Database.getMount(connection(), uuid); }

    public static void setMount(UUID uuid, boolean value) { Database.setMount(connection(), uuid, value); }

    public static boolean getFly(UUID uuid) { return Database.getFly(connection(), uuid); }

    public static void setFly(UUID uuid, boolean value) { Database.setFly(connection(), uuid, value); }

    public static boolean getMessageJoin(UUID uuid) { return Database.getMessageJoin(connection(), uuid); }

    public static void setMessageJoin(UUID uuid, boolean value) { Database.setMessageJoin(connection(), uuid, value); }

    public static int getEffectsJoin(UUID uuid) { return Database.getEffectsJoin(connection(), uuid); }

    public static void setEffectsJoin(UUID uuid, int value) { Database.setEffectsJoin(connection(), uuid, value); }
}
