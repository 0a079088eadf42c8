/*
 * Turns the flight toggle into a double jump for players in the doubleJump collection within
 * listed worlds. onPlayerMove allows flight whenever such a player stands on a non-air block.
 * onPlayerFly then cancels the flight, switches it off and launches the player, with particles and
 * a sound when the config enables them. In listed worlds, other players on the ground keep flight
 * only if they are in the fly collection, and lose it otherwise. Creative players are skipped by
 * both handlers.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.files.FilesManager;
import me.wellatix.venientoptions.files.managers.ConfigManager;
import com.cryptomorin.xseries.XMaterial;
import com.google.common.base.Enums;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class JumpListener implements Listener {

    @EventHandler
    public void onPlayerFly(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {

            if (VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {

                // Creative players return before the cancel, so their toggle works as normal
                // flight.
                if (player.getGameMode() == GameMode.CREATIVE) {
                    return;
                }

                // Cancelling and switching flight off makes the toggle a single jump until
                // onPlayerMove allows flight again on landing. Velocity is the look direction
                // times 1.5 with Y forced to 1: looking flat north gives (0, 1, -1.5).
                event.setCancelled(true);
                player.setAllowFlight(false);
                player.setFlying(false);
                player.setVelocity(player.getLocation().getDirection().multiply(1.5).setY(1));

                if (configManager.getBoolean("doublejump-particles.enable")) {
                    playerPlayEffect(player);
                }

                if (configManager.getBoolean("doublejump-sound.enable")) {

                    // The config name is upper-cased, so the sound may be written in any case. A name
                    // that matches no Sound plays nothing.
                    if (Enums.getIfPresent(Sound.class, configManager.getString("doublejump-sound.sound").toUpperCase()).orNull() != null) {

                        player.playSound(player.getLocation(), Sound.valueOf(configManager.getString("doublejump-sound.sound").toUpperCase()), 1.0f, 1.0f);

                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (VenientOptions.getPlugin().worlds.contains(player.getWorld().getName())) {

            if (VenientOptions.getPlugin().doubleJump.contains(player.getUniqueId())) {

                if (player.getGameMode() != GameMode.CREATIVE) {

                    // getLocation returns a copy, so subtract only probes the block one below the
                    // feet. A non-air block there while not flying counts as grounded, and
                    // allowing flight arms the next toggle as a jump.
                    if (player.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() != XMaterial.AIR.parseMaterial() && !player.isFlying()) {
                        player.setAllowFlight(true);
                    }

                }

            } else if (player.getGameMode() != GameMode.CREATIVE) {

                // Grounded players without double jump get flight only from the fly collection;
                // the rest have it taken away.
                if (player.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() != XMaterial.AIR.parseMaterial() && !player.isFlying()) {
                    if (VenientOptions.getPlugin().fly.contains(player.getUniqueId())) {
                        player.setAllowFlight(true);

                    } else {
                        player.setAllowFlight(false);
                    }
                }

            }

        }
    }

    public static void playerPlayEffect(Player player) {
        ConfigManager configManager = new ConfigManager(FilesManager.getFiles("config").getData());

        // The name goes to Effect.valueOf as written, with no upper-casing or presence check, so
        // an unknown name throws.
        Effect effect = Effect.valueOf(configManager.getString("doublejump-particles.effect"));

        // Five rounds of the same six offsets from the player's feet give 30 playEffect calls per
        // jump, each with data 1.
        for (int i = 0; i < 5; i++) {
            player.playEffect(player.getLocation().add(0.9D, 1.5D, 0.0D), effect, 1);
            player.playEffect(player.getLocation().add(0.6D, 1.5D, 0.0D), effect, 1);
            player.playEffect(player.getLocation().add(0.0D, 1.5D, 0.0D), effect, 1);
            player.playEffect(player.getLocation().add(0.9D, 0.7D, 0.0D), effect, 1);
            player.playEffect(player.getLocation().add(0.0D, 1.0D, 0.6D), effect, 1);
            player.playEffect(player.getLocation().add(0.0D, 1.0D, 1.3D), effect, 1);
        }
    }
}
