package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent (its InventoryInteractEvent and InventoryEvent members
 * folded in): a click on one slot of one inventory of a view.
 */
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final SlotType slotType;
    private final Inventory clickedInventory;
    private final int whichSlot;
    private ItemStack current;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, SlotType type, Inventory clickedInventory, int slot) {
        this.view = view;
        this.slotType = type;
        this.clickedInventory = clickedInventory;
        this.whichSlot = slot;
        // Read once here, whereas Bukkit's getCurrentItem reads the slot from the view on each
        // call.
        this.current = clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    public InventoryView getView() { return view; }

    /** The top inventory of the view, as in Bukkit. */
    public Inventory getInventory() { return view.getTopInventory(); }

    public Inventory getClickedInventory() { return clickedInventory; }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }

    public SlotType getSlotType() { return slotType; }

    public int getSlot() { return whichSlot; }

    public ItemStack getCurrentItem() { return current; }

    /**
     * Changes only this field; Bukkit writes the stack into the clicked slot.
     */
    public void setCurrentItem(ItemStack stack) { this.current = stack; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
