/*
 * Drives the options menu and the join-effects menu by clicking slot numbers, then checks stored
 * values and how each slot is drawn. With heads on, the default, an option's head sits nine slots
 * below its item: MHF_ArrowUp when on, MHF_ArrowDown when off. With heads off, the option item
 * itself carries ARROW_DAMAGE while on. Menu clicks are cancelled whether or not they are
 * permitted.
 */
package me.wellatix.venientoptions;

import static me.wellatix.venientoptions.Harness.last;
import static me.wellatix.venientoptions.Harness.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import me.wellatix.venientoptions.database.sql.ServerManagerData;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.StandInPlayer;

public class MenuTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the owner set by ItemBuilder.createSkull, so the check compares whose head is shown.
     */
    private static String skull(ItemStack item) {
        return ((SkullMeta) item.getItemMeta()).getOwner();
    }

    /**
     * Colour codes are stripped from the title, and null means no menu is open.
     */
    private static String title(StandInPlayer player) {
        return player.hasMenuOpen() ? ChatColor.stripColor(player.getOpenInventory().getTitle()) : null;
    }

    @Test
    public void menuShowsStoredStateAsHeadsAndRefusesOtherWorlds() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /venientoptions menu");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals("Options", title(steve));
        // 45 slots are five rows of nine. The heads sit one row below their items: 10 + 9 = 19 and
        // 12 + 9 = 21. The question head is at 16 + 9 = 25, and the barrier is at 36 + 4 = 40, the
        // middle of the bottom row.
        assertEquals(45, menu.getSize());
        assertEquals(Material.ENDER_EYE, menu.getItem(10).getType());
        // Visibility starts on, so its head is ArrowUp; double jump starts off, so its head is
        // ArrowDown.
        assertEquals("MHF_ArrowUp", skull(menu.getItem(19)));
        assertEquals("MHF_ArrowDown", skull(menu.getItem(21)));
        assertEquals("MHF_Question", skull(menu.getItem(25)));
        assertEquals(Material.BARRIER, menu.getItem(40).getType());

        StandInPlayer alex = h.join("Alex", "world_nether", true);
        h.run("Alex /venientoptions menu");
        assertFalse(alex.hasMenuOpen());
        assertEquals("[VenientOptions] Options are not enabled in this world.", last(alex));
        h.assertNoErrors();
    }

    @Test
    public void headClicksToggleRedrawOpenEffectsAndClose() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /venientoptions menu");
        // The click toggles double jump and redraws in place: head 21 flips while item 10 keeps
        // its type.
        h.run("Steve click 21");
        assertTrue(ServerManagerData.getDoubleJump(steve.getUniqueId()));
        assertEquals("MHF_ArrowUp", skull(steve.getOpenInventory().getTopInventory().getItem(21)));
        h.run("Steve click 21");
        assertFalse(ServerManagerData.getDoubleJump(steve.getUniqueId()));
        assertEquals("MHF_ArrowDown", skull(steve.getOpenInventory().getTopInventory().getItem(21)));
        assertEquals(Material.ENDER_EYE, steve.getOpenInventory().getTopInventory().getItem(10).getType());

        // Head 25 opens Join effects, slot 32 there goes back to Options, and the barrier at 40
        // closes the menu.
        h.run("Steve click 25");
        assertEquals("Join effects", title(steve));
        h.run("Steve click 32");
        assertEquals("Options", title(steve));
        h.run("Steve click 40");
        assertFalse(steve.hasMenuOpen());
        h.assertNoErrors();
    }

    @Test
    public void withoutHeadsTheOptionItemGlowsWhenOn() throws Exception {
        // The Harness edit swaps the heads block's enable line so that this run starts with heads
        // off.
        Harness h = new Harness(tmp.newFolder(), "item-heads:\n  enable: true", "item-heads:\n  enable: false");
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /venientoptions menu");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        // Visibility is on, so slot 10 glows. Mount is off, so slot 13 has no enchantments at all,
        // and slot 19 stays empty because no heads are drawn.
        assertTrue(menu.getItem(10).getItemMeta().getEnchants().containsKey(Enchantment.ARROW_DAMAGE));
        assertFalse(menu.getItem(13).getItemMeta().hasEnchants());
        assertNull(menu.getItem(19));

        h.run("Steve click 13");
        assertTrue(ServerManagerData.getMount(steve.getUniqueId()));
        // The on look carries the enchantment at level 2. The menu Inventory object is read again
        // after the click, which shows the redraw happens in the same inventory.
        assertEquals(Integer.valueOf(2), menu.getItem(13).getItemMeta().getEnchants().get(Enchantment.ARROW_DAMAGE));
        h.run("Steve click 10");
        assertFalse(ServerManagerData.getVisibility(steve.getUniqueId()));
        // The off look is built by removing ARROW_DAMAGE, which leaves the item with no
        // enchantments at all.
        assertFalse(menu.getItem(10).getItemMeta().hasEnchants());
        // Without heads, the item at 16 itself opens the effects menu, in place of head 25.
        h.run("Steve click 16");
        assertEquals("Join effects", title(steve));

        StandInPlayer alex = h.join("Alex", null, false);
        // The effectsJoin node alone, without op, is enough to reach the effects menu from the
        // item.
        alex.permissions.add("venient.effectsJoin");
        h.run("Alex /venientoptions menu");
        h.run("Alex click 16");
        assertEquals("Join effects", title(alex));
        h.assertNoErrors();
    }

    @Test
    public void menuClickNeedsPermissionAndIsAlwaysCancelled() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer alex = h.join("Alex", null, false);
        h.run("Alex /venientoptions menu");
        // The click event is cancelled even though Alex has no permission. Clicking item 12 leaves
        // the menu open, while the head click below sends the refusal and closes it.
        assertTrue(h.server.click("Alex", 12).isCancelled());
        assertTrue(alex.hasMenuOpen());
        h.run("Alex click 19");
        assertEquals("[VenientOptions] You do not have permission.", last(alex));
        assertFalse(alex.hasMenuOpen());
        assertTrue(ServerManagerData.getVisibility(alex.getUniqueId()));
    }

    @Test
    public void effectsMenuStoresTheChoiceAndRefusesTheSameOneTwice() throws Exception {
        Harness h = new Harness(tmp.newFolder());
        StandInPlayer steve = h.join("Steve", null, true);
        h.run("Steve /effectsjoin");
        assertEquals("Join effects", title(steve));
        Inventory menu = steve.getOpenInventory().getTopInventory();
        String[] messages = {"Firework selected.", "Volcano wool selected.", "Zeus selected."};
        for (int effect = 1; effect <= 3; effect++) {
            // head = 18 + 2 × effect puts effect 1 at 20, 2 at 22 and 3 at 24. After each pick,
            // only that head shows ArrowUp.
            int head = 18 + 2 * effect;
            h.run("Steve click " + head);
            assertEquals(effect, ServerManagerData.getEffectsJoin(steve.getUniqueId()));
            assertEquals("[VenientOptions] " + messages[effect - 1], last(steve));
            for (int other = 20; other <= 24; other += 2) {
                assertEquals(other == head ? "MHF_ArrowUp" : "MHF_ArrowDown", skull(menu.getItem(other)));
            }
        }
        // Picking the stored effect again is refused with a message and stores nothing new.
        h.run("Steve click 24");
        assertEquals("[VenientOptions] Zeus is already selected.", last(steve));
        // Slot 30 clears the choice to 0, while slot 15, the item above head 24, still reads Zeus.
        h.run("Steve click 30");
        assertEquals(0, ServerManagerData.getEffectsJoin(steve.getUniqueId()));
        assertEquals("Zeus", name(menu.getItem(15)));
        h.run("Steve click 32");
        assertEquals("Options", title(steve));
        h.assertNoErrors();
    }
}
