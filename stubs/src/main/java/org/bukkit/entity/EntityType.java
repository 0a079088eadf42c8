package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType. */
public enum EntityType { DROPPED_ITEM, FALLING_BLOCK, FIREWORK, LIGHTNING, PLAYER }
