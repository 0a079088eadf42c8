package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/** Stand-in for Bukkit's Firework. */
public interface Firework extends Entity {
    FireworkMeta getFireworkMeta();

    void setFireworkMeta(FireworkMeta meta);
}
