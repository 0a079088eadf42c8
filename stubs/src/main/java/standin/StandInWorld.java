package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LightningStrike;

/** The stand-in server's world: flat ground below the spawn height, air from it up. */
public class StandInWorld implements World {
    public static final int GROUND = 64;
    private final StandInServer server;
    private final String name;
    public final List<Entity> entities = new ArrayList<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Location getSpawnLocation() { return new Location(this, 0.5, GROUND, 0.5); }

    @Override
    public Block getBlockAt(Location location) {
        final Location at = new Location(this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
        final Material type = location.getBlockY() < GROUND ? Material.GRASS_BLOCK : Material.AIR;
        // The block type comes only from height (grass below 64, air from 64 up), not from
        // anything placed, unlike Bukkit, which reads the stored block.
        return new Block() {
            @Override
            public Material getType() { return type; }

            @Override
            public Location getLocation() { return at.clone(); }
        };
    }

    private <T extends StandInEntity> T add(T entity) {
        entities.add(entity);
        server.log("[" + name + "] spawned " + entity.describe() + " at " + entity.getLocation());
        return entity;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only fireworks and lightning spawn here; any other type throws, while Bukkit spawns most
        // entity types.
        switch (type) {
            case FIREWORK:
                return add(new StandInEntity.StandInFirework(server, location));
            case LIGHTNING:
                return add(new StandInEntity.StandInLightning(server, location, false));
            default:
                throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        }
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        if (material == null || !material.isBlock()) throw new IllegalArgumentException("Material must be a block");
        return add(new StandInEntity.StandInFallingBlock(server, location, material));
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        StandInEntity.StandInLightning strike = new StandInEntity.StandInLightning(server, location, true);
        server.log("[" + name + "] lightning effect at " + strike.getLocation());
        return strike;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        // Effects and sounds are only logged here; no player receives them.
        server.log("[" + name + "] effect " + effect + " at " + location);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.log("[" + name + "] sound " + sound + " at " + location);
    }
}
