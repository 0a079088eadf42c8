package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The stand-in server's player: messages, op and permissions, flight, hidden players, menus. */
public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private boolean op;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Set<UUID> hidden = new HashSet<>();
    /**
     * The player inventory holds 36 slots here, leaving out the four armour slots and the off-hand
     * slot that count in the size of 41 of a Bukkit player inventory.
     */
    private final StandInInventory inventory = new StandInInventory(InventoryType.PLAYER, 36, null, "Inventory");
    private final StandInInventory crafting = new StandInInventory(InventoryType.CRAFTING, 5, null, "Crafting");
    private InventoryView openView;
    public ItemStack cursor;

    public StandInPlayer(StandInServer server, String name, Location location) {
        // An offline-mode server derives the UUID from the name, so it stays the same across restarts.
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String describe() { return name; }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.log("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() { return op; }

    @Override
    public void setOp(boolean value) { this.op = value; }

    /** A permission given to the player, else the default of an undeclared permission: operators only. */
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission) || op; }

    @Override
    public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) {
        if (!flight) flying = false;
        this.allowFlight = flight;
    }

    @Override
    public boolean isFlying() { return flying; }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = value;
    }

    @Override
    public void hidePlayer(Player player) {
        if (player == this) return;
        if (hidden.add(player.getUniqueId())) server.log("[" + name + "] can no longer see " + player.getName());
    }

    @Override
    public void showPlayer(Player player) {
        if (hidden.remove(player.getUniqueId())) server.log("[" + name + "] can see " + player.getName() + " again");
    }

    @Override
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.log("[" + name + "] hears " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        server.log("[" + name + "] sees effect " + effect + " at " + location);
    }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** The open menu, or the player's own inventory over its crafting grid when none is open. */
    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new StandInView(crafting, inventory, this, "Crafting");
    }

    public boolean hasMenuOpen() { return openView != null; }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Opening fires no InventoryOpenEvent here and replaces any open menu without an
        // InventoryCloseEvent, while Bukkit fires both.
        openView = new StandInView(inventory, this.inventory, this, ((StandInInventory) inventory).getTitle());
        server.log("[" + name + "] opens menu '" + ChatColor.stripColor(openView.getTitle()) + "'");
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        server.log("[" + name + "] closes menu '" + ChatColor.stripColor(openView.getTitle()) + "'");
        // Closing fires no InventoryCloseEvent here, unlike Bukkit.
        openView = null;
    }

    @Override
    public GameMode getGameMode() { return gameMode; }

    /**
     * No PlayerGameModeChangeEvent is fired and null is stored as it is, while Bukkit fires the
     * event and rejects null.
     */
    @Override
    public void setGameMode(GameMode mode) { this.gameMode = mode; }

    /** Each line of what `show` prints of this player. */
    public List<String> state() {
        List<String> lines = new ArrayList<>();
        List<String> hiddenNames = new ArrayList<>();
        for (Player p : server.getOnlinePlayers()) {
            if (!canSee(p)) hiddenNames.add(p.getName());
        }
        lines.add(name + " in " + getLocation() + " op=" + op + " gamemode=" + gameMode + " allowFlight=" + allowFlight
                + " flying=" + flying + " velocity=" + getVelocity());
        lines.add("  hides: " + hiddenNames + (getPassenger() != null ? " passenger: " + ((StandInEntity) getPassenger()).describe() : "")
                + (getVehicle() != null ? " rides: " + ((StandInEntity) getVehicle()).describe() : ""));
        lines.add("  inventory (held slot " + inventory.getHeldItemSlot() + ")" + (cursor != null ? ", cursor " + cursor : "") + ":");
        slots(lines, inventory);
        if (openView != null) {
            Inventory top = openView.getTopInventory();
            lines.add("  open menu '" + openView.getTitle() + "' (" + top.getSize() + " slots):");
            slots(lines, top);
        } else {
            lines.add("  no menu open");
        }
        return lines;
    }

    private static void slots(List<String> lines, Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) lines.add("    " + i + ": " + inventory.getItem(i));
        }
    }
}
