/*
 * Unlike Bukkit's Player, this one does not extend OfflinePlayer.
 */
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: the members that the plug-in calls. */
public interface Player extends HumanEntity, CommandSender {
    @Override
    String getName();

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    @Deprecated
    void hidePlayer(Player player);

    @Deprecated
    void showPlayer(Player player);

    boolean canSee(Player player);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playEffect(Location location, Effect effect, int data);
}
