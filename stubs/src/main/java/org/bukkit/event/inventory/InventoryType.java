package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryType. */
public enum InventoryType {
    CHEST, PLAYER, CRAFTING;

    /** Stand-in for Bukkit's InventoryType.SlotType. */
    public enum SlotType { RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL }
}
