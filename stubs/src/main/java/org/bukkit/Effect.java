package org.bukkit;

/** Stand-in for Bukkit's Effect: the visual effects a config may name for the double jump. */
public enum Effect { SMOKE, MOBSPAWNER_FLAMES, ENDER_SIGNAL, VILLAGER_PLANT_GROW, EXTINGUISH }
