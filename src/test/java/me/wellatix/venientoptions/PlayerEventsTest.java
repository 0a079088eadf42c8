/*
 * Plays listener events through Harness lines: joins and quits, chat, movement and jumps,
 * interacting with players, world changes, and using, dropping or clicking the hotbar item.
 * Scheduled join effects are advanced with tick lines. Results are read from the players
 * themselves, such as visibility, flight, velocity, passengers and slot 8, or counted in
 * server.log. Several tests end by checking that no handler threw and no task is left pending.
 */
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
import org.bukkit.inventory.ItemStack;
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
        // Joining the listed default world creates the row and puts the visibility item in slot 8.
        StandInPlayer steve = h.join("Steve", null, true);
        assertTrue(ServerManagerData.playerExists(steve.getUniqueId()));
        assertEquals("Players: shown (right click)", name(steve.getInventory().getItem(8)));
        h.run("Steve /visibility");
        h.run("Steve /messagejoin");
        // Steve leaves with visibility off and join messages on, so the next "join Steve" must
        // apply both from the stored row.
        h.run("quit Steve");
        StandInPlayer alex = h.join("Alex", null, false);
        assertTrue(steve.canSee(alex));

        h.run("join Steve");
        assertTrue(alex.messages.contains("§b[VenientOptions] §eSteve §7has joined the lobby."));
        // Hiding applies to players already online (Alex) and to players who join later (Bob). It
        // hides them only from Steve, so Alex still sees Bob.
        assertFalse(steve.canSee(alex));
        StandInPlayer bob = h.join("Bob", null, false);
        assertFalse(steve.canSee(bob));
        assertTrue(alex.canSee(bob));
        // GRAY_DYE is the hidden look of the item and LIME_DYE the shown one.
        assertEquals(Material.GRAY_DYE, steve.getInventory().getItem(8).getType());

        StandInPlayer eve = h.join("Eve", "world_nether", false);
        // In an unlisted world, a joining player gets the world message and no item.
        assertNull(eve.getInventory().getItem(8));
        assertTrue(eve.messages.contains("§b[VenientOptions] §cOptions are not enabled in this world."));
        h.assertNoErrors();
    }

    @Test
    public void storedJoinEffectPlaysOnTheNextJoin() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        String[] logged = {"spawned FIREWORK", "spawned FALLING_BLOCK WHITE_WOOL", "lightning effect"};
        // The counts cover both players' runs over the ticks. For volcano wool, 102 is twice the
        // 51 that a single run throws.
        int[] expected = {22, 102, 22};
        for (int effect = 1; effect <= 3; effect++) {
            // Two players join with the same effect, the second while the first one's still runs.
            for (String name : new String[] {"P" + effect, "Q" + effect}) {
                h.join(name, null, true);
                // The effect is written straight to the row, and the quit that follows means the
                // next join reads it back.
                ServerManagerData.setEffectsJoin(h.server.player(name).getUniqueId(), effect);
                h.run("quit " + name);
            }
            h.run("join P" + effect);
            // Three ticks in, the second player joins while the first effect still runs, so two
            // runs overlap.
            h.run("tick 3");
            h.run("join Q" + effect);
            h.run("tick 120");
            assertEquals(logged[effect - 1], expected[effect - 1], h.count(logged[effect - 1]));
        }
        // No task is left pending, so each effect run's scheduled work has finished by the end.
        assertEquals(0, h.server.scheduler().pendingTasks());
        h.assertNoErrors();
    }

    @Test
    public void chatOffBlocksOwnChatAndHidesOthersChat() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        StandInPlayer alex = h.join("Alex", null, false);
        h.run("Steve /chat");
        // Steve's own message is blocked with a notice and never reaches Alex. Alex's chat reaches
        // Alex but is held back from Steve.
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
        // Standing at y 64 with double jump on grants allow-flight, which arms the jump.
        h.run("Steve move 0.5 64 0.5");
        assertTrue(steve.getAllowFlight());
        // The jump leaves Steve not flying, takes allow-flight away, and sets the exact velocity.
        // It also produces 30 SMOKE effects and one bat-takeoff sound.
        h.run("Steve jump");
        assertFalse(steve.isFlying());
        assertFalse(steve.getAllowFlight());
        assertEquals(new Vector(0, 1, 1.5), steve.getVelocity());
        assertEquals(30, h.count("[Steve] sees effect SMOKE"));
        assertEquals(1, h.count("[Steve] hears ENTITY_BAT_TAKEOFF"));
        // At y 70, still in the air, the jump stays disarmed; landing back at 64 rearms it.
        h.run("Steve move 0.5 70 3");
        assertFalse(steve.getAllowFlight());
        h.run("Steve move 0.5 64 3");
        assertTrue(steve.getAllowFlight());

        // With double jump off, landing no longer grants flight. After /fly and a round trip
        // through world_nether, allow-flight is off on return and comes back at the next ground
        // move.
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
        // Riding needs both players' mount option: first Steve's own is checked, then Alex's.
        h.run("Steve interact Alex");
        assertEquals("[VenientOptions] Your mount option is disabled.", last(steve));
        h.run("Steve /mount");
        h.run("Steve interact Alex");
        assertEquals("[VenientOptions] That player has mount disabled.", last(steve));
        assertNull(alex.getPassenger());
        h.run("Alex /mount");
        h.run("Steve interact Alex");
        assertSame(steve, alex.getPassenger());
        // The carrier interacting with its rider unloads it, clearing both the passenger and the
        // vehicle.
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
        // Using the held slot-8 item hides players, the same as /visibility.
        h.run("Steve use");
        h.run("Steve /doublejump");
        // Leaving for world_nether withdraws everything: Alex becomes visible, the doubleJump set
        // drops Steve, and slot 8 empties. Returning restores each option from the stored row.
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
        StandInPlayer alex = h.join("Alex", null, true);
        ServerManagerData.setEffectsJoin(alex.getUniqueId(), 2);
        h.run("quit Alex");
        // Steve's wool is thrown at x 0.5, where he joined. Alex moves to x 3, so his run is
        // counted separately.
        h.run("join Steve");
        h.run("tick 4");
        h.run("join Alex");
        h.run("Alex move 3 64 3");
        h.run("tick 6");
        h.run("quit Steve");
        h.run("tick 2");
        // Counted two ticks after Steve's quit, and compared with the count after 120 more ticks.
        // Equal counts mean nothing more was thrown for Steve, and fewer than 51 means his run was
        // cut short.
        long thrown = h.count("spawned FALLING_BLOCK WHITE_WOOL at world(0.5");
        h.run("tick 120");
        assertEquals(thrown, h.count("spawned FALLING_BLOCK WHITE_WOOL at world(0.5"));
        assertTrue(thrown < 51);
        // Alex's own effect runs to its end.
        assertEquals(51, h.count("spawned FALLING_BLOCK WHITE_WOOL at world(3.0"));
        assertEquals(0, h.server.scheduler().pendingTasks());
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

        // Dropping the item is cancelled, and so is a click on slot 8; the item stays LIME_DYE
        // throughout.
        h.run("Steve drop");
        assertEquals(Material.LIME_DYE, steve.getInventory().getItem(8).getType());
        assertTrue(h.server.click("Steve", 8).isCancelled());
        assertEquals(Material.LIME_DYE, steve.getInventory().getItem(8).getType());

        // Outside the listed worlds, using, moving or dropping other items sends nothing.
        StandInPlayer eve = h.join("Eve", "world_nether", false);
        // Eve holds ordinary stone, so the use, click and drop below touch no plugin item, and her
        // only message remains the one from joining.
        eve.getInventory().setItem(0, new ItemStack(Material.STONE));
        eve.getInventory().setItem(1, new ItemStack(Material.STONE));
        h.run("Eve use");
        h.run("Eve click 1");
        h.run("Eve drop");
        assertEquals(1, eve.messages.stream().filter(m -> m.contains("not enabled in this world")).count());
        h.assertNoErrors();
    }
}
