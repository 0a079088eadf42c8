package standin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.util.Vector;

/** The stand-in server's entity: position, velocity, rider and vehicle; its kinds are nested. */
public class StandInEntity implements Entity {
    protected final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    protected Location location;
    private Vector velocity = new Vector();
    private Entity passenger;
    private Entity vehicle;
    private boolean dead;
    /**
     * Metadata is a plain set of keys filled directly by callers, while in Bukkit keys come from
     * setMetadata and each holds values owned by plug-ins.
     */
    public final Set<String> metadata = new HashSet<>();

    public StandInEntity(StandInServer server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    public String describe() { return type.name(); }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return location.clone(); }

    public void setLocation(Location location) { this.location = location.clone(); }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
        server.log("[" + location.getWorld().getName() + "] velocity of " + describe() + " set to " + velocity);
    }

    @Override
    public Vector getVelocity() { return velocity.clone(); }

    @Override
    public void remove() {
        if (dead) return;
        dead = true;
        ((StandInWorld) getWorld()).entities.remove(this);
        server.log("[" + location.getWorld().getName() + "] removed " + describe());
    }

    @Override
    public boolean isDead() { return dead; }

    @Override
    public Entity getPassenger() { return passenger; }

    @Override
    public boolean setPassenger(Entity rider) {
        if (passenger != null) passenger.leaveVehicle();
        // An entity asked to carry itself gives false here, where Bukkit throws
        // IllegalArgumentException; no mount event is fired either, while Bukkit fires one that a
        // handler may cancel.
        if (rider == null || rider == this) return false;
        rider.leaveVehicle();
        passenger = rider;
        ((StandInEntity) rider).vehicle = this;
        server.log("[" + location.getWorld().getName() + "] " + ((StandInEntity) rider).describe() + " now rides " + describe());
        return true;
    }

    @Override
    public boolean leaveVehicle() {
        // Leaving fires no dismount event here, though Bukkit fires one.
        if (vehicle == null) return false;
        server.log("[" + location.getWorld().getName() + "] " + describe() + " leaves its vehicle " + ((StandInEntity) vehicle).describe());
        ((StandInEntity) vehicle).passenger = null;
        vehicle = null;
        return true;
    }

    @Override
    public Entity getVehicle() { return vehicle; }

    @Override
    public boolean hasMetadata(String metadataKey) { return metadata.contains(metadataKey); }

    /** A firework rocket carrying its meta. */
    public static class StandInFirework extends StandInEntity implements Firework {
        private FireworkMeta meta = new StandInItemMeta();

        public StandInFirework(StandInServer server, Location location) {
            super(server, UUID.randomUUID(), EntityType.FIREWORK, location);
        }

        @Override
        public FireworkMeta getFireworkMeta() { return meta.clone(); }

        @Override
        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = meta.clone();
            server.log("[" + location.getWorld().getName() + "] firework meta set: " + meta);
        }
    }

    /** A falling block of one material. */
    public static class StandInFallingBlock extends StandInEntity implements FallingBlock {
        private final Material material;
        private boolean dropItem = true;

        public StandInFallingBlock(StandInServer server, Location location, Material material) {
            super(server, UUID.randomUUID(), EntityType.FALLING_BLOCK, location);
            this.material = material;
        }

        @Override
        public String describe() { return "FALLING_BLOCK " + material; }

        @Override
        public Material getMaterial() { return material; }

        @Override
        public boolean getDropItem() { return dropItem; }

        @Override
        public void setDropItem(boolean drop) { this.dropItem = drop; }
    }

    /** A dropped item stack. */
    public static class StandInItem extends StandInEntity implements Item {
        private final ItemStack stack;

        public StandInItem(StandInServer server, Location location, ItemStack stack) {
            super(server, UUID.randomUUID(), EntityType.DROPPED_ITEM, location);
            this.stack = stack.clone();
        }

        @Override
        public String describe() { return "DROPPED_ITEM " + stack.getType(); }

        @Override
        public ItemStack getItemStack() { return stack.clone(); }
    }

    /** A lightning strike; an effect-only one does no damage. */
    public static class StandInLightning extends StandInEntity implements LightningStrike {
        private final boolean effect;

        public StandInLightning(StandInServer server, Location location, boolean effect) {
            super(server, UUID.randomUUID(), EntityType.LIGHTNING, location);
            this.effect = effect;
        }

        @Override
        public boolean isEffect() { return effect; }
    }
}
