package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for Bukkit's FireworkMeta. */
public interface FireworkMeta extends ItemMeta {
    /**
     * Lacks clearEffects and removeEffect, unlike Bukkit.
     */
    void addEffect(FireworkEffect effect);

    List<FireworkEffect> getEffects();

    int getPower();

    void setPower(int power);

    @Override
    FireworkMeta clone();
}
