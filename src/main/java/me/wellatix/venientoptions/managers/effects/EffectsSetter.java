/*
 * Implemented by classes whose launchingEffectJoin schedules repeated setEffectRun calls for a
 * player.
 */
package me.wellatix.venientoptions.managers.effects;

import org.bukkit.entity.Player;

public interface EffectsSetter {

    void launchingEffectJoin(Player p);

    void setEffectRun(Player p);

}
