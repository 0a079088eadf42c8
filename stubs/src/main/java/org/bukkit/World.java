/*
 * Lists only the World methods that worlds here implement.
 */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LightningStrike;

/** Stand-in for Bukkit's World: blocks, spawned entities and visual effects. */
public interface World {
    String getName();

    Location getSpawnLocation();

    Block getBlockAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    FallingBlock spawnFallingBlock(Location location, Material material, byte data);

    LightningStrike strikeLightningEffect(Location location);

    void playEffect(Location location, Effect effect, int data);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
