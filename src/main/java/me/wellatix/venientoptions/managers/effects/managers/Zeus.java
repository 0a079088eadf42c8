/*
 * Strikes lightning on a player several times in a row, for show only. launchingEffectJoin
 * schedules a synchronous task every 2 ticks that calls setEffectRun once for each timer value
 * from 10 down to 0, which is 11 strikes over 20 ticks. It then cancels the task by its stored id
 * and resets timer to 10. Each strike lands on the player's location at the moment of that step,
 * so a moving player is followed. Because timer and task are instance fields, one instance drives
 * one countdown at a time.
 */
package me.wellatix.venientoptions.managers.effects.managers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.managers.effects.EffectsSetter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Zeus implements EffectsSetter {

    /**
     * This instance's countdown and the task id below, so each join runs its own sequence. It
     * counts from 10 down to 0 and is set back to 10 once the task is cancelled.
     */
    int timer = 10;
    /**
     * Scheduler id that the task uses in its last step to cancel itself.
     */
    int task;

    @Override
    public void launchingEffectJoin(final Player player) {

        task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(VenientOptions.getPlugin(), new Runnable() {
            public void run() {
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
        // Looks the world up again by the player's world name, which resolves to the world the
        // player is in. strikeLightningEffect shows the lightning without dealing damage.
        Bukkit.getWorld(player.getWorld().getName()).strikeLightningEffect(player.getLocation());
    }
}
