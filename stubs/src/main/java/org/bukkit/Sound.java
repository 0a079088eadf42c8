package org.bukkit;

/** Stand-in for Bukkit's Sound: a few 1.16 sound names (ITEM_PICKUP is pre-1.9 and absent, as in 1.16). */
public enum Sound {
    ENTITY_ITEM_PICKUP, ENTITY_BAT_TAKEOFF, ENTITY_ENDER_DRAGON_FLAP, ENTITY_FIREWORK_ROCKET_LAUNCH,
    ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING, ENTITY_PLAYER_LEVELUP
}
