package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's Item: a dropped item stack. */
public interface Item extends Entity {
    ItemStack getItemStack();
}
