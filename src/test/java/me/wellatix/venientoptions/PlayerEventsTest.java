package me.wellatix.venientoptions;

import static me.wellatix.venientoptions.Harness.last;
import static me.wellatix.venientoptions.Harness.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import me.wellatix.venientoptions.database.sql.ServerManagerData;

import org.bukkit.Material;
import org.bukkit.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StandInPlayer;

public class PlayerEventsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void joinCreatesTheRowHidesFromHidersAnnouncesAndGivesTheItem() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        assertTrue(ServerManagerData.playerExists(steve.getUniqueId()));
        assertEquals("Players: shown (right click)", name(steve.getInventory().getItem(8)));
        h.run("Steve /visibility");
        h.run("Steve /messagejoin");
        h.run("quit Steve");
        StandInPlayer alex = h.join("Alex", null, false);
        assertTrue(steve.canSee(alex));

        h.run("join Steve");
        assertTrue(alex.messages.contains("§b[VenientOptions] §eSteve §7has joined the lobby."));
        assertFalse(steve.canSee(alex));
        StandInPlayer bob = h.join("Bob", null, false);
        assertFalse(steve.canSee(bob));
        assertTrue(alex.canSee(bob));
        assertEquals(Material.GRAY_DYE, steve.getInventory().getItem(8).getType());

        StandInPlayer eve = h.join("Eve", "world_nether", false);
        assertNull(eve.getInventory().getItem(8));
        assertTrue(eve.messages.contains("§b[VenientOptions] §cOptions are not enabled in this world."));
        h.assertNoErrors();
    }

    @Test
    public void storedJoinEffectPlaysOnTheNextJoin() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        String[] logged = {"spawned FIREWORK", "spawned FALLING_BLOCK WHITE_WOOL", "lightning effect"};
        int[] expected = {11, 51, 11};
        for (int effect = 1; effect <= 3; effect++) {
            String name = "P" + effect;
            h.join(name, null, true);
            ServerManagerData.setEffectsJoin(h.server.player(name).getUniqueId(), effect);
            h.run("quit " + name);
            h.run("join " + name);
            h.run("tick 120");
            assertEquals(name, expected[effect - 1], h.count(logged[effect - 1]));
        }
        assertEquals(0, h.server.scheduler().pendingTasks());
        h.assertNoErrors();
    }

    @Test
    public void chatOffBlocksOwnChatAndHidesOthersChat() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        h.run("Steve /chat");
        h.run("Steve chat hello");
        assertEquals("[VenientOptions] Your chat is disabled.", last(steve));
        assertFalse(alex.messages.contains("<Steve> hello"));
        h.run("Alex chat hi");
        assertEquals("<Alex> hi", last(alex));
        assertFalse(steve.messages.contains("<Alex> hi"));
    }

    @Test
    public void doubleJumpBoostsAndIsRearmedOnTheGround() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /doublejump");
        h.run("Steve move 0.5 64 0.5");
        assertTrue(steve.getAllowFlight());
        h.run("Steve jump");
        assertFalse(steve.isFlying());
        assertFalse(steve.getAllowFlight());
        assertEquals(new Vector(0, 1, 1.5), steve.getVelocity());
        assertEquals(30, h.count("[Steve] sees effect SMOKE"));
        assertEquals(1, h.count("[Steve] hears ENTITY_BAT_TAKEOFF"));
        h.run("Steve move 0.5 70 3");
        assertFalse(steve.getAllowFlight());
        h.run("Steve move 0.5 64 3");
        assertTrue(steve.getAllowFlight());

        h.run("Steve /doublejump");
        h.run("Steve move 0.5 64 4");
        assertFalse(steve.getAllowFlight());
        h.run("Steve /fly");
        h.run("Steve world world_nether");
        h.run("Steve world world");
        assertFalse(steve.getAllowFlight());
        h.run("Steve move 0.5 64 5");
        assertTrue(steve.getAllowFlight());
    }

    @Test
    public void mountRidesWhenBothAgreeAndUnloadsThePassenger() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, true);
        h.run("Steve interact Alex");
        assertEquals("[VenientOptions] Your mount option is disabled.", last(steve));
        h.run("Steve /mount");
        h.run("Steve interact Alex");
        assertEquals("[VenientOptions] That player has mount disabled.", last(steve));
        assertNull(alex.getPassenger());
        h.run("Alex /mount");
        h.run("Steve interact Alex");
        assertSame(steve, alex.getPassenger());
        h.run("Alex interact Steve");
        assertNull(alex.getPassenger());
        assertNull(steve.getVehicle());
    }

    @Test
    public void worldChangeWithdrawsAndReappliesTheOptions() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        h.run("Steve hold 8");
        h.run("Steve use");
        h.run("Steve /doublejump");
        h.run("Steve world world_nether");
        assertTrue(steve.canSee(alex));
        assertFalse(VenientOptions.getPlugin().doubleJump.contains(steve.getUniqueId()));
        assertNull(steve.getInventory().getItem(8));
        h.run("Steve world world");
        assertFalse(steve.canSee(alex));
        assertTrue(VenientOptions.getPlugin().doubleJump.contains(steve.getUniqueId()));
        assertEquals(Material.GRAY_DYE, steve.getInventory().getItem(8).getType());
        h.assertNoErrors();
    }

    @Test
    public void quitStopsTheVolcanoWoolEffect() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        ServerManagerData.setEffectsJoin(steve.getUniqueId(), 2);
        h.run("quit Steve");
        h.run("join Steve");
        h.run("tick 10");
        h.run("quit Steve");
        h.run("tick 2");
        long thrown = h.count("spawned FALLING_BLOCK");
        h.run("tick 100");
        assertEquals(thrown, h.count("spawned FALLING_BLOCK"));
        assertTrue(thrown < 51);
    }

    @Test
    public void visibilityItemTogglesAndCannotBeDroppedOrMoved() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        h.run("Steve hold 8");
        h.run("Steve use");
        assertFalse(steve.canSee(alex));
        assertEquals(Material.GRAY_DYE, steve.getInventory().getItem(8).getType());
        h.run("Steve use");
        assertTrue(steve.canSee(alex));
        assertEquals(Material.LIME_DYE, steve.getInventory().getItem(8).getType());

        h.run("Steve drop");
        assertEquals(Material.LIME_DYE, steve.getInventory().getItem(8).getType());
        assertTrue(h.server.click("Steve", 8).isCancelled());
        assertEquals(Material.LIME_DYE, steve.getInventory().getItem(8).getType());
        h.assertNoErrors();
    }
}
