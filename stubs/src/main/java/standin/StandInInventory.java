package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The stand-in server's inventory: a chest menu, a player's own inventory or its crafting grid. */
public class StandInInventory implements Inventory, PlayerInventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;
    private int heldSlot;

    public StandInInventory(InventoryType type, int size, InventoryHolder holder, String title) {
        if (type == InventoryType.CHEST && (size % 9 != 0 || size < 9 || size > 54)) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.type = type;
        this.items = new ItemStack[size];
        this.holder = holder;
        this.title = title;
    }

    public String getTitle() { return title; }

    @Override
    public int getSize() { return items.length; }

    @Override
    public InventoryType getType() { return type; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item == null ? null : item.clone(); }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(item)) items[i] = null;
        }
    }

    @Override
    public ItemStack[] getContents() { return items.clone(); }

    @Override
    public InventoryHolder getHolder() { return holder; }

    /**
     * An empty held slot gives null here, while Bukkit's getItemInMainHand gives an ItemStack of
     * AIR.
     */
    @Override
    public ItemStack getItemInMainHand() { return items[heldSlot]; }

    @Override
    public int getHeldItemSlot() { return heldSlot; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        this.heldSlot = slot;
    }
}
