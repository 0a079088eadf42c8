package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's LivingEntity. */
public interface LivingEntity extends Entity {
    Location getEyeLocation();
}
