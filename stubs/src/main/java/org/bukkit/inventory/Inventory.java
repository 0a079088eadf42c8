package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for Bukkit's Inventory. */
public interface Inventory {
    int getSize();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Removes every stack equal to this one, amount included. */
    void remove(ItemStack item);

    ItemStack[] getContents();

    InventoryHolder getHolder();
}
