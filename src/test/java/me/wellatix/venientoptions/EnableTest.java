/*
 * Checks what a single enable leaves behind. It looks for the two yml files in the data folder and
 * the SQLite table with its nine columns in order. It also counts eight commands that each have an
 * executor and nine listeners, and checks the default worlds list and the console's startup line.
 */
package me.wellatix.venientoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnableTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void enableWritesFilesCreatesTableAndRegistersCommandsAndListeners() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        File data = new File(h.folder, "plugins/VenientOptions");
        assertTrue(new File(data, "lang.yml").isFile());
        assertTrue(new File(data, "config.yml").isFile());

        List<String> columns = new ArrayList<>();
        // A separate JDBC connection reads the column list from the file as SQLite stored it. The
        // order matters because ServerManagerData inserts by position.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(data, "database.db"))) {
            ResultSet rs = c.getMetaData().getColumns(null, null, "VenientOptions", null);
            while (rs.next()) columns.add(rs.getString("COLUMN_NAME"));
        }
        assertEquals(Arrays.asList("UUID", "PLAYER", "Visibility", "Chat", "DoubleJump", "Mount", "Fly", "MessageJoin", "EffectsJoin"), columns);

        // Both counts are exact, so adding or removing a command or listener means changing these
        // numbers.
        assertEquals(8, h.server.commands().size());
        for (PluginCommand command : h.server.commands().values()) {
            assertNotNull(command.getName(), command.getExecutor());
        }
        assertEquals(9, h.server.pluginManager().listenerCount());
        // The shipped config lists only "world", which is why other tests use world_nether as the
        // disallowed world.
        assertEquals(Collections.singletonList("world"), VenientOptions.getPlugin().worlds);
        assertTrue(h.server.log.contains("[console] [VenientOptions] The plugin is working correctly"));
    }
}
