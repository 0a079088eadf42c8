/*
 * Lets a player with the mount option ride another player by right-clicking them in an option
 * world, or dismount whoever is riding them. The mount UUID set, filled on world change, must
 * contain the clicker, and also the clicked player before they can be ridden. NPC-tagged entities,
 * non-players, other worlds and a false Items_Enable.mount config flag are ignored.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import me.wellatix.venientoptions.files.managers.LangManager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class PlayerInteractAtEntityListener implements Listener {

	@EventHandler
	public void onStack(PlayerInteractAtEntityEvent event) {
		// Events already cancelled by another listener are left alone.
		if (event.isCancelled())
			return;

		Entity entity = event.getRightClicked();

		// Entities carrying "NPC" metadata are never mounted.
		if(entity.hasMetadata("NPC")) return;

		ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());
		if (!(entity instanceof Player) || !VenientOptions.getPlugin().worlds.contains(event.getPlayer().getWorld().getName()) || !configManager.getBoolean("Items_Enable.mount"))
			return;


		Player player = event.getPlayer();
		String worldName = player.getWorld().getName();
		LangManager langManager = new LangManager(FilesManager.getFiles("lang").getData());

		if (VenientOptions.getPlugin().worlds.contains(worldName)) {
			// Operators pass even without the venient.mount permission.
			if (!player.isOp() && !player.hasPermission("venient.mount")) {
				return;
			}

			if (!VenientOptions.getPlugin().mount.contains(player.getUniqueId())) {
				player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.mount.Invalid_You_Stacker_Disabled").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
				return;
			}

			// If someone is already riding the clicker, the click only dismounts that passenger,
			// whoever was clicked; otherwise the clicker becomes the clicked player's passenger.
			if (player.getPassenger() != null) {
				player.getPassenger().leaveVehicle();
			} else {
				if (VenientOptions.getPlugin().mount.contains(entity.getUniqueId())) {
					entity.setPassenger(player);
				} else {
					player.sendMessage(langManager.parseColor(langManager.getString("Messages.Menus.Main.mount.Invalid_Stacker_Disabled").replace("%prefix%", VenientOptions.getPlugin().getPrefix()), player));
				}
			}
		}
	}
}
