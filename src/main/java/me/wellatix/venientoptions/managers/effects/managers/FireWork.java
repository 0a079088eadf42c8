/*
 * Launches a short burst of fireworks at a player. launchingEffectJoin schedules a synchronous
 * task every 2 ticks that calls setEffectRun once for each timer value from 10 down to 0, which is
 * 11 rockets over 20 ticks, and then the task cancels itself and resets timer. setEffectRun spawns
 * one rocket at the player's location at that moment, with a red ball burst fading to aqua. One
 * instance drives one countdown at a time, since timer and task are plain instance fields.
 */
package me.wellatix.venientoptions.managers.effects.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.managers.effects.EffectsSetter;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireWork implements EffectsSetter {

    /**
     * This instance's countdown and the task id below, so each join runs its own sequence. It runs
     * from 10 down to 0 and is set back to 10 when the sequence ends.
     */
    int timer = 10;
    /**
     * Id of the repeating task. The task reads it in its own last step to cancel itself.
     */
    int task;

    @Override
    public void launchingEffectJoin(final Player player) {
        task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(VenientOptions.getPlugin(), new Runnable() {
            public void run() {
                // Branches 10 down to 1 all launch and step down, and only 0 ends the run. A timer
                // outside 0 to 10 would match no branch, so a run would do nothing.
                if (timer == 10) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 9) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 8) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 7) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 6) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 5) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 4) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 3) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 2) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 1) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 0) {
                    // Eleventh and last call. timer briefly reaches -1, the task is cancelled by
                    // its id, and timer goes back to 10 so the same instance can start another
                    // sequence.
                    setEffectRun(player);
                    timer--;
                    Bukkit.getScheduler().cancelTask(task);
                    timer = 10;
                }
            }
        }, 0, 2);
    }

    @Override
    public void setEffectRun(final Player player) {
        // The entity is cast to Firework because the type requested is FIREWORK. It appears at the
        // player's position at the time of this step, so a moving player is followed.
        Firework fw = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
        FireworkMeta fwm = fw.getFireworkMeta();
        FireworkEffect.Type type = FireworkEffect.Type.BALL;
        Color c1 = Color.RED, c2 = Color.AQUA;
        // The burst is built before it is added to the meta. The meta, with the burst and power 2,
        // reaches the rocket only through setFireworkMeta.
        FireworkEffect efecto = FireworkEffect.builder().withColor(c1).withFade(c2).with(type).build();
        fwm.addEffect(efecto);
        fwm.setPower(2);
        fw.setFireworkMeta(fwm);
    }
}
