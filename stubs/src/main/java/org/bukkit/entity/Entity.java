package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's Entity (with the Metadatable member called). */
public interface Entity {
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    void setVelocity(Vector velocity);

    Vector getVelocity();

    void remove();

    boolean isDead();

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    boolean leaveVehicle();

    Entity getVehicle();

    boolean hasMetadata(String metadataKey);
}
