/*
 * Static JDBC helpers over the VenientOptions table, one row per player keyed by the UUID string.
 * The caller supplies the Connection; each method prepares one statement, binds values by
 * position, runs it and closes it through try-with-resources. Getters select the whole row and
 * read one column, falling back to false, or 0 for EffectsJoin, when no row exists or SQL fails.
 * Setters update one column and print any SQL error. A caller can use playerExists to decide
 * whether playerCreate is needed before reading or writing options.
 */
package me.wellatix.venientoptions.database.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Database {

    static Connection con;
    static Player p;

    public static boolean playerExists(Connection connection, UUID uuid) {
        // Every column is selected, but only whether a first row exists is used.
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet resultSet = statement.executeQuery();

            // No matching row means the player has not been created yet.
            if(!resultSet.next()) {
                return false;
            }

            return true;
        } catch (SQLException e) {
            // An SQL error is reported as false, the same answer as a missing player, so a caller
            // may then try to insert a row.
            return false;
        }
    }

    /**
     * Values are bound by position, so the argument order must match the table's column order:
     * UUID, PLAYER, Visibility, Chat, DoubleJump, Mount, Fly, MessageJoin, EffectsJoin. SQL errors
     * are printed.
     */
    public static void playerCreate(Connection con, UUID uuid, String name, boolean visibility, boolean chat, boolean doubleJump, boolean mount, boolean fly, boolean messagesJoin, int effectsJoin) {
        try (PreparedStatement statement = con.prepareStatement("INSERT INTO VenientOptions VALUE (?,?,?,?,?,?,?,?,?)")) {

            statement.setString(1, uuid.toString());
            statement.setString(2, name);
            statement.setBoolean(3, visibility);
            statement.setBoolean(4, chat);
            statement.setBoolean(5, doubleJump);
            statement.setBoolean(6, mount);
            statement.setBoolean(7, fly);
            statement.setBoolean(8, messagesJoin);
            // EffectsJoin is the only non-boolean value and is bound as an int into the ninth
            // column.
            statement.setInt(9, effectsJoin);

            // No check for an existing row is made here, so calling this twice for one UUID
            // inserts two rows.
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same lookup shape is used by every getter below: select by UUID, move to the first row,
     * read one column by name.
     */
    public static boolean getVisibility(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            // A missing row reads as false, so a player without a row looks the same as one who
            // stored false.
            if(!res.next()) {
                return false;
            }

            return res.getBoolean("Visibility");
        } catch (SQLException e) {
            // SQL errors are swallowed and also give false, unlike the setters, which print them.
            return false;
        }
    }

    /**
     * Each setter below updates every row with this UUID. If no row exists, nothing changes and no
     * error is raised, so playerCreate must run first for the value to persist. SQL errors are
     * printed.
     */
    public static void setVisibility(Connection con, UUID uuid, boolean value) {
        // Placeholders are numbered in statement order, so the new value is 1 and the UUID in the
        // WHERE clause is 2.
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Visibility=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean getChat(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return false;
            }

            // Only the first matching row is read if several share the UUID.
            return res.getBoolean("Chat");
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Changes only the Chat column and leaves the other options of the row untouched.
     */
    public static void setChat(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Chat=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean getDoubleJump(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return false;
            }

            // The column is read by name, so renaming it in the table breaks this getter, which
            // then returns false through the catch.
            return res.getBoolean("DoubleJump");
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Sets only DoubleJump; a missing row makes the update change zero rows silently.
     */
    public static void setDoubleJump(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET DoubleJump=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean getMount(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return false;
            }

            // Same fallbacks as the other getters: false for no row and for SQL errors.
            return res.getBoolean("Mount");
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes the Mount column for every row matching the UUID.
     */
    public static void setMount(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Mount=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean getFly(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return false;
            }

            // Reads the Fly column of the first row matching the UUID.
            return res.getBoolean("Fly");
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes the Fly column; the value is bound before the UUID to match the placeholder order.
     */
    public static void setFly(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Fly=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean getMessageJoin(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return false;
            }

            // Reads the MessageJoin column, which is written as argument messagesJoin by
            // playerCreate.
            return res.getBoolean("MessageJoin");
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes MessageJoin, the eighth column of the insert order.
     */
    public static void setMessageJoin(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET MessageJoin=? WHERE (UUID=?)")) {

            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both for a missing row and for an SQL error, so a stored 0 cannot be told apart
     * from either case.
     */
    public static int getEffectsJoin(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {

            statement.setString(1, uuid.toString());

            ResultSet res = statement.executeQuery();

            if(!res.next()) {
                return 0;
            }

            // getInt reads the EffectsJoin column of the first matching row.
            return res.getInt("EffectsJoin");
        } catch (SQLException e) {
            return 0;
        }
    }

    /**
     * The int value is bound with setInt, unlike the boolean setters above.
     */
    public static void setEffectsJoin(Connection con, UUID uuid, int value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET EffectsJoin=? WHERE (UUID=?)")) {

            statement.setInt(1, value);
            statement.setString(2, uuid.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
