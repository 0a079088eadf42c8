/*
 * Drives the plug-in through a Harness and checks its stored options: settings made by commands
 * and menu clicks before a stop must return after a fresh start on the same folder, with SQLite
 * and with a local MySQL server. Further tests check that SQLite reads leave the file writable by
 * another connection, that an unreachable MySQL is reported once and never as connected, and that
 * the MySQL row matches the toggles.
 */
package me.wellatix.venientoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import me.wellatix.venientoptions.database.mysql.Database;

import org.bukkit.Material;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StandInPlayer;

/** Job 20 on both stores, and the MySQL path of join, a toggle and the effect choice (MariaDB on this machine). */
public class StorageTest {
    /**
     * Config edits for Harness: the enabled value "false" followed by "true".
     */
    private static final String[] MYSQL = {"enabled: \"false\"", "enabled: \"true\""};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives each MySQL test an empty start; the single-row check in
     * mysqlJoinTogglesAndEffectChoiceUseTheServerTable depends on it.
     */
    private static void dropMySqlTable() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
             Statement s = c.createStatement()) {
            s.executeUpdate("DROP TABLE IF EXISTS VenientOptions");
        }
    }

    /**
     * The second Harness gets no config edits, so it starts from whatever the first left in the
     * folder, the MySQL setting included.
     */
    private void optionsHoldAcrossARestart(String... configEdits) throws Exception {
        File folder = tmp.newFolder();
        Harness before = new Harness(folder, configEdits);
        before.join("Steve", null, true);
        before.join("Alex", null, true);
        for (String line : new String[] {"Steve /visibility", "Steve /chat", "Steve /mount", "Steve /fly", "Steve /messagejoin",
                "Steve /effectsjoin", "Steve click 24", "Alex /doublejump"}) {
            before.run(line);
        }
        before.server.stop();
        // The host process ends here, and its connection with it.
        VenientOptions stopped = VenientOptions.getPlugin();
        (configEdits.length > 0 ? stopped.getMySql() : stopped.getSqlite().getConnection()).close();

        Harness after = new Harness(folder);
        // Bob joins first so he is online for Steve's join message, and so Steve's restored
        // visibility choice can be seen to hide him.
        StandInPlayer bob = after.join("Bob", null, false);
        StandInPlayer alex = after.join("Alex", null, true);
        StandInPlayer steve = after.join("Steve", null, true);
        VenientOptions plugin = VenientOptions.getPlugin();
        assertTrue(plugin.doubleJump.contains(alex.getUniqueId()));
        assertFalse(steve.canSee(bob));
        assertFalse(steve.canSee(alex));
        assertTrue(plugin.chat.contains(steve.getUniqueId()));
        assertTrue(plugin.mount.contains(steve.getUniqueId()));
        assertTrue(steve.isFlying());
        assertTrue(bob.messages.contains("§b[VenientOptions] §eSteve §7has joined the lobby."));
        assertEquals(Material.GRAY_DYE, steve.getInventory().getItem(8).getType());
        // The join effect chosen by "click 24" before the stop must still play after it.
        after.run("tick 25");
        assertEquals(11, after.count("lightning effect"));

        // This toggle reports enabled only if the off state saved before the stop was loaded.
        after.run("Steve /chat");
        assertEquals("[VenientOptions] Chat enabled.", Harness.last(steve));
        after.assertNoErrors();
    }

    @Test
    public void sqliteKeepsTheOptionsAcrossARestart() throws Exception {
        optionsHoldAcrossARestart();
    }

    @Test
    public void sqliteReadsLeaveTheFileFreeForOtherWriters() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /venientoptions menu");
        // A separate connection to the plug-in's file; the update succeeds only if the menu's
        // reads left no lock, and it changes exactly Steve's row.
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + new File(h.folder, "plugins/VenientOptions/database.db"));
             Statement s = other.createStatement()) {
            assertEquals(1, s.executeUpdate("UPDATE VenientOptions SET Mount='1'"));
        }
        // The plug-in's own connection must see the other writer's change.
        assertTrue(Database.getMount(VenientOptions.getPlugin().getSqlite().getConnection(), steve.getUniqueId()));
    }

    @Test
    public void mysqlKeepsTheOptionsAcrossARestart() throws Exception {
        dropMySqlTable();
        optionsHoldAcrossARestart(MYSQL);
    }

    @Test
    public void mysqlUnreachableIsReportedNotShownAsConnected() throws Exception {
        Harness h = new Harness(tmp.newFolder(), MYSQL[0], MYSQL[1], "port: 3306", "port: 1");
        assertEquals(1, h.count("Error connecting to MYSQL!"));
        assertEquals(0, h.count("successfully connected"));
    }

    @Test
    public void mysqlJoinTogglesAndEffectChoiceUseTheServerTable() throws Exception {
        dropMySqlTable();
        Harness h = new Harness(tmp.newFolder(), MYSQL);
        StandInPlayer steve = h.join("Steve", null, true);
        Connection mysql = VenientOptions.getPlugin().getMySql();
        assertTrue(Database.playerExists(mysql, steve.getUniqueId()));

        h.run("Steve /venientoptions menu");
        // Slot 22 turns mount on here; in the join-effects menu below, clicking it a second time
        // only reports the choice as already made.
        h.run("Steve click 22");
        assertTrue(Database.getMount(mysql, steve.getUniqueId()));
        h.run("Steve /chat");
        assertFalse(Database.getChat(mysql, steve.getUniqueId()));
        h.run("Steve /effectsjoin");
        h.run("Steve click 22");
        h.run("Steve click 22");
        assertEquals("[VenientOptions] Volcano wool is already selected.", Harness.last(steve));

        try (Statement s = mysql.createStatement();
             ResultSet rs = s.executeQuery("SELECT PLAYER, Chat, Mount, EffectsJoin FROM VenientOptions")) {
            assertTrue(rs.next());
            assertEquals("Steve", rs.getString(1));
            assertFalse(rs.getBoolean(2));
            assertTrue(rs.getBoolean(3));
            assertEquals(2, rs.getInt(4));
            // Exactly one row, which relies on the table being dropped at the start.
            assertFalse(rs.next());
        }
        h.assertNoErrors();
    }
}
