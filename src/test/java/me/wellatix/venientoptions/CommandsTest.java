/*
 * Drives the plugin's commands end to end through Harness. Each test gets a fresh server in its
 * own temporary folder, joins players, and runs command lines as a player or as the console. It
 * then checks the last chat message, the stored row through ServerManagerData, and the plugin's
 * in-memory sets. Access is granted by op or by one node per option, and only the configured
 * worlds allow options.
 */
package me.wellatix.venientoptions;

import static me.wellatix.venientoptions.Harness.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.wellatix.venientoptions.database.sql.ServerManagerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StandInPlayer;

public class CommandsTest {
    /**
     * A new folder per test gives each Harness an empty data folder and its own database.db, so no
     * stored option leaks between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reloadRereadsLangForOperatorsOnly() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        File lang = new File(h.folder, "plugins/VenientOptions/lang.yml");
        String text = new String(Files.readAllBytes(lang.toPath()), StandardCharsets.UTF_8);
        // The edit is made after enable, so the new text can only appear if reload reads lang.yml
        // from disk again.
        Files.write(lang.toPath(), text.replace("&aFiles reloaded.", "&aAll read again.").getBytes(StandardCharsets.UTF_8));

        // Alex is neither op nor holds a node, so reload must refuse him and leave the file unread
        // for him.
        h.run("Alex /venientoptions reload");
        assertEquals("[VenientOptions] You do not have permission.", last(alex));
        h.run("Steve /venientoptions reload");
        assertEquals("[VenientOptions] All read again.", last(steve));
    }

    @Test
    public void unknownSubcommandPrintsHelpAndConsoleGetsUsage() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, false);
        h.run("Steve /venientoptions foo");
        // An unknown subcommand answers with the help lines, one of which is checked here.
        assertTrue(steve.messages.contains("§b/venientoptions menu §7Command open menu"));
        // The console cannot open a menu, so it gets the usage line instead. Console output is
        // read from server.log with a "[console]" prefix.
        h.run("console /venientoptions menu");
        assertEquals("[console] /venientoptions <menu|reload>", h.server.log.get(h.server.log.size() - 1));
    }

    @Test
    public void visibilityCommandHidesAndShowsOthers() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        // A new row starts visible. The first /visibility therefore hides Alex and stores false,
        // and the second shows him again and stores true.
        h.run("Steve /visibility");
        assertFalse(steve.canSee(alex));
        assertFalse(ServerManagerData.getVisibility(steve.getUniqueId()));
        assertEquals("[VenientOptions] Players are now hidden.", last(steve));
        h.run("Steve /visibility");
        assertTrue(steve.canSee(alex));
        assertTrue(ServerManagerData.getVisibility(steve.getUniqueId()));
    }

    @Test
    public void chatCommandTurnsChatOffAndOn() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /chat");
        assertFalse(ServerManagerData.getChat(steve.getUniqueId()));
        // The plugin's chat set holds players whose chat is off, the opposite sense of the stored
        // Chat flag.
        assertTrue(VenientOptions.getPlugin().chat.contains(steve.getUniqueId()));
        assertEquals("[VenientOptions] Chat disabled.", last(steve));
        h.run("Steve /chat");
        assertTrue(ServerManagerData.getChat(steve.getUniqueId()));
        assertEquals("[VenientOptions] Chat enabled.", last(steve));
    }

    @Test
    public void doubleJumpCommandTogglesTheOption() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        // Double jump starts off; enabling it stores true and adds Steve to the doubleJump set.
        h.run("Steve /doubleJump");
        assertTrue(ServerManagerData.getDoubleJump(steve.getUniqueId()));
        assertTrue(VenientOptions.getPlugin().doubleJump.contains(steve.getUniqueId()));
        assertEquals("[VenientOptions] Double jump enabled.", last(steve));
        // Lower-case /doublejump reaches the same command as /doubleJump.
        h.run("Steve /doublejump");
        assertFalse(ServerManagerData.getDoubleJump(steve.getUniqueId()));
    }

    @Test
    public void mountCommandTogglesTheOption() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /mount");
        assertTrue(ServerManagerData.getMount(steve.getUniqueId()));
        assertEquals("[VenientOptions] Mount enabled.", last(steve));
        h.run("Steve /mount");
        assertFalse(ServerManagerData.getMount(steve.getUniqueId()));
        // Turning mount off removes Steve from the mount set as well as clearing the stored flag.
        assertFalse(VenientOptions.getPlugin().mount.contains(steve.getUniqueId()));
    }

    @Test
    public void flyCommandMakesThePlayerFlyAndExcludesDoubleJump() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        // Fly and double jump exclude each other both ways: each command refuses while the other
        // option is on, and it leaves its own stored flag unchanged.
        h.run("Steve /fly");
        assertTrue(steve.isFlying());
        assertTrue(ServerManagerData.getFly(steve.getUniqueId()));
        h.run("Steve /doublejump");
        assertEquals("[VenientOptions] Turn fly off before using double jump.", last(steve));
        assertFalse(ServerManagerData.getDoubleJump(steve.getUniqueId()));

        h.run("Steve /fly");
        // Turning fly off also takes allow-flight away, not just flying.
        assertFalse(steve.getAllowFlight());
        h.run("Steve /doublejump");
        h.run("Steve /fly");
        assertEquals("[VenientOptions] Turn double jump off before using fly.", last(steve));
        assertFalse(ServerManagerData.getFly(steve.getUniqueId()));
    }

    @Test
    public void messageJoinCommandTogglesTheOption() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /messagejoin");
        assertTrue(ServerManagerData.getMessageJoin(steve.getUniqueId()));
        assertEquals("[VenientOptions] Join message enabled.", last(steve));
        h.run("Steve /messagejoin");
        assertFalse(ServerManagerData.getMessageJoin(steve.getUniqueId()));
    }

    @Test
    public void optionCommandsRefuseConsoleNonOperatorsAndOtherWorlds() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer alex = h.join("Alex", null, false);
        StandInPlayer bob = h.join("Bob", "world_nether", true);
        // Each of the seven option commands is checked three ways. The console is refused as a
        // non-player, Alex for permission, and Bob for the world. Bob is op, so the world check
        // applies even with full permission.
        for (String command : new String[] {"visibility", "chat", "doublejump", "mount", "fly", "messagejoin", "effectsjoin"}) {
            h.run("console /" + command);
            assertEquals(command, "[console] [VenientOptions] This command is for players only.", h.server.log.get(h.server.log.size() - 1));
            h.run("Alex /" + command);
            assertEquals(command, "[VenientOptions] You do not have permission.", last(alex));
            h.run("Bob /" + command);
            assertEquals(command, "[VenientOptions] Options are not enabled in this world.", last(bob));
        }
        // None of the refused runs changed Alex's stored row or opened a menu for him.
        assertTrue(ServerManagerData.getVisibility(alex.getUniqueId()));
        assertFalse(alex.hasMenuOpen());

        // Without op, the option's own node is enough.
        String[][] nodes = {{"visibility", "venient.visibility"}, {"chat", "venient.chat"}, {"doublejump", "venient.double_jump"},
                {"mount", "venient.mount"}, {"fly", "venient.fly"}, {"messagejoin", "venient.messageJoin"}, {"effectsjoin", "venient.effectsJoin"}};
        // The nodes accumulate, but each command succeeds right after its own node is added. Note
        // the mixed node spellings such as double_jump and messageJoin.
        for (String[] node : nodes) {
            alex.permissions.add(node[1]);
            h.run("Alex /" + node[0]);
            assertNotEquals(node[0], "[VenientOptions] You do not have permission.", last(alex));
        }
        // /visibility ran once, so the row now stores false. /effectsjoin ran last and left its
        // menu open.
        assertFalse(ServerManagerData.getVisibility(alex.getUniqueId()));
        assertTrue(alex.hasMenuOpen());
        h.assertNoErrors();
    }
}
