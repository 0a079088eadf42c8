package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * A plain in-memory stand-in for a Bukkit/Spigot 1.16.5 server: it loads a plug-in as a server
 * does and carries out one player action per call, firing the events a server fires for it.
 * Everything the plug-in does to players and worlds is written to the log.
 */
public class StandInServer implements Server {
    private final File pluginsFolder;
    private final PrintStream out;
    public final List<String> log = new ArrayList<>();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) { log("[console] " + ChatColor.stripColor(message)); }

        @Override
        public String getName() { return "CONSOLE"; }

        @Override
        public boolean isOp() { return true; }

        @Override
        public void setOp(boolean value) { }

        @Override
        public boolean hasPermission(String name) { return true; }
    };

    /** A server whose plug-ins keep their data under pluginsFolder; out may be null. */
    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
        getOrCreateWorld("world");
    }

    public void log(String line) {
        log.add(line);
        if (out != null) out.println(line);
    }

    public StandInScheduler scheduler() { return scheduler; }

    public StandInPluginManager pluginManager() { return pluginManager; }

    public Map<String, PluginCommand> commands() { return commands; }

    public StandInWorld getOrCreateWorld(String name) {
        return worlds.computeIfAbsent(name, n -> new StandInWorld(this, n));
    }

    /**
     * Loads a plug-in from its jar (or a folder of classes holding plugin.yml) as a server does:
     * plugin.yml, the main class, the data folder plugins/&lt;name&gt; and its commands; then enables it.
     */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            Map<String, Object> c = e.getValue() == null ? new LinkedHashMap<>() : e.getValue();
            String name = e.getKey().toLowerCase(Locale.ENGLISH);
            // Only description and usage are read from plugin.yml: aliases and permission are not,
            // and no plugin:label fallback name is added as Bukkit's command map adds one.
            PluginCommand command = new PluginCommand(name, (String) c.get("description"), (String) c.get("usage"), plugin);
            own.put(name, command);
            commands.put(name, command);
        }
        plugin.init(description, new File(pluginsFolder, description.getName()), loader, own::get);
        pluginManager.addPlugin(plugin);
        plugins.add(plugin);
        log("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.setEnabled(true);
        return plugin;
    }

    /** Disables every plug-in, as a server does when it stops. */
    public void stop() {
        for (StandInPlayer p : new ArrayList<>(online.values())) quit(p.getName());
        // Plug-ins are disabled here in the order they were loaded, while Bukkit disables them in
        // reverse order.
        for (JavaPlugin plugin : plugins) {
            log("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.setEnabled(false);
        }
    }

    public StandInPlayer player(String name) {
        StandInPlayer p = online.get(name.toLowerCase(Locale.ENGLISH));
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    public StandInPlayer join(String name, String worldName) {
        String key = name.toLowerCase(Locale.ENGLISH);
        if (online.containsKey(key)) throw new IllegalArgumentException(name + " is online already");
        StandInPlayer p = players.get(key);
        if (p == null || worldName != null) {
            World world = getOrCreateWorld(worldName == null ? "world" : worldName);
            if (p == null) {
                p = new StandInPlayer(this, name, world.getSpawnLocation());
                players.put(key, p);
            } else {
                p.setLocation(world.getSpawnLocation());
            }
        }
        online.put(key, p);
        // Only PlayerJoinEvent is fired here, while a Bukkit server fires AsyncPlayerPreLoginEvent
        // and PlayerLoginEvent before it.
        PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) broadcast(event.getJoinMessage());
        return p;
    }

    public void quit(String name) {
        StandInPlayer p = player(name);
        PlayerQuitEvent event = new PlayerQuitEvent(p, ChatColor.YELLOW + name + " left the game");
        pluginManager.callEvent(event);
        p.closeInventory();
        p.leaveVehicle();
        if (p.getPassenger() != null) p.getPassenger().leaveVehicle();
        online.remove(name.toLowerCase(Locale.ENGLISH));
        broadcast(event.getQuitMessage());
    }

    private void broadcast(String message) {
        for (StandInPlayer p : online.values()) p.sendMessage(message);
    }

    /** Runs a command line ("/label args") for a player or the console, as the server's command map does. */
    public void dispatch(CommandSender sender, String line) {
        // No PlayerCommandPreprocessEvent or ServerCommandEvent is fired before the command runs,
        // while Bukkit fires them for players and the console.
        String[] parts = line.replaceFirst("^/", "").trim().split("\\s+");
        String label = parts[0].toLowerCase(Locale.ENGLISH);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            pluginManager.errors.add(e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    public void chat(String name, String text) {
        StandInPlayer p = player(name);
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, p, text, new HashSet<Player>(online.values()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            log("(chat of " + name + " cancelled)");
            return;
        }
        // Each line is built as <name> text, so a format set with setFormat and the display name
        // are ignored, while Bukkit formats the line with the event's format and the display name.
        for (Player recipient : event.getRecipients()) recipient.sendMessage("<" + name + "> " + event.getMessage());
    }

    /**
     * A left click on a slot: of the open menu (slots past its size are the player's own
     * inventory), or of the player's own inventory when no menu is open. An uncancelled click on
     * an item picks it up onto the cursor.
     */
    public InventoryClickEvent click(String name, int slot) {
        StandInPlayer p = player(name);
        InventoryView view = p.getOpenInventory();
        Inventory clicked = view.getBottomInventory();
        int index = slot;
        if (p.hasMenuOpen() && slot < view.getTopInventory().getSize()) {
            clicked = view.getTopInventory();
        } else if (p.hasMenuOpen()) {
            index = slot - view.getTopInventory().getSize();
        }
        InventoryType.SlotType type = clicked == view.getBottomInventory() && index < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(view, type, clicked, index);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            log("(click of " + name + " on slot " + slot + " cancelled)");
        } else if (event.getCurrentItem() != null && clicked.getItem(index) != null) {
            p.cursor = clicked.getItem(index);
            clicked.setItem(index, null);
            log("(" + name + " picks up " + p.cursor.getType() + " from slot " + slot + ")");
        }
        return event;
    }

    public void changeWorld(String name, String worldName) {
        StandInPlayer p = player(name);
        World from = p.getWorld();
        World to = getOrCreateWorld(worldName);
        if (from == to) return;
        p.setLocation(to.getSpawnLocation());
        log("(" + name + " moves from " + from.getName() + " to " + to.getName() + ")");
        pluginManager.callEvent(new PlayerChangedWorldEvent(p, from));
    }

    /** A double tap of jump: the client asks to start or stop flying only while flight is allowed. */
    public void jump(String name) {
        StandInPlayer p = player(name);
        if (!p.getAllowFlight()) {
            log("(" + name + " jumps; flight is not allowed)");
            return;
        }
        PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(p, !p.isFlying());
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            log("(flight toggle of " + name + " cancelled)");
        } else {
            p.setFlying(event.isFlying());
            log("(" + name + " is " + (p.isFlying() ? "now flying" : "no longer flying") + ")");
        }
    }

    public void move(String name, double x, double y, double z) {
        StandInPlayer p = player(name);
        Location from = p.getLocation();
        Location to = new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch());
        p.setLocation(to);
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
        pluginManager.callEvent(event);
        // A to location changed by a handler is not applied here, while Bukkit moves the player to
        // the event's to location when it differs.
        if (event.isCancelled()) p.setLocation(from);
    }

    /**
     * No PlayerItemHeldEvent is fired on a slot change, unlike Bukkit, where a handler can cancel
     * it.
     */
    public void hold(String name, int slot) { player(name).getInventory().setHeldItemSlot(slot); }

    /** A right click in the air with the held item. */
    public PlayerInteractEvent use(String name) {
        StandInPlayer p = player(name);
        PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItemInMainHand());
        pluginManager.callEvent(event);
        if (event.isCancelled()) log("(use by " + name + " cancelled)");
        return event;
    }

    /** Drops the held item; a cancelled drop keeps it in the hand. */
    public void drop(String name) {
        StandInPlayer p = player(name);
        ItemStack held = p.getInventory().getItemInMainHand();
        if (held == null) {
            log("(" + name + " holds nothing to drop)");
            return;
        }
        // The whole held stack is dropped here, while a plain press of the drop key in the game
        // drops one item.
        StandInEntity.StandInItem item = new StandInEntity.StandInItem(this, p.getEyeLocation(), held);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            log("(drop of " + held.getType() + " by " + name + " cancelled)");
        } else {
            p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
            StandInWorld world = (StandInWorld) p.getWorld();
            world.entities.add(item);
            log("[" + world.getName() + "] " + name + " dropped " + held.getType());
        }
    }

    /** A right click on another player. */
    public void interact(String name, String other) {
        pluginManager.callEvent(new PlayerInteractAtEntityEvent(player(name), player(other), new Vector(0, 1, 0)));
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) scheduler.tick();
    }

    public List<String> show(String name) { return player(name).state(); }

    @Override
    public String getName() { return "StandIn"; }

    @Override
    public String getVersion() { return "git-StandIn-1.16.5 (MC: 1.16.5)"; }

    @Override
    public String getBukkitVersion() { return "1.16.5-R0.1-SNAPSHOT"; }

    @Override
    public boolean getOnlineMode() { return false; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online.values()); }

    @Override
    public World getWorld(String name) { return worlds.get(name); }

    @Override
    public StandInPluginManager getPluginManager() { return pluginManager; }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(InventoryType.CHEST, size, owner, title);
    }
}
