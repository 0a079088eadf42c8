package org.bukkit.inventory;

/** Stand-in for Bukkit's PlayerInventory: 36 storage slots and the held hotbar slot. */
public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
