package org.bukkit.entity;

import org.bukkit.Material;

/** Stand-in for Bukkit's FallingBlock. */
public interface FallingBlock extends Entity {
    Material getMaterial();

    boolean getDropItem();

    void setDropItem(boolean drop);
}
