/*
 * Throws wool blocks from a player's eye location with a pickup sound, as a countdown of bursts.
 * launchingEffectJoin schedules a synchronous task every 2 ticks that calls setEffectRun once for
 * each timer value from 50 down to 0. It then cancels itself, resets timer to 50, and records this
 * instance in the static running map under the player's UUID. Each setEffectRun starts its own
 * 3-tick timer that spawns falling wool with a random upward and sideways push, and it removes
 * each block 15 ticks later. cancelTask ends the countdown early and drops the map entry. All
 * throw timers of one instance share the wools field.
 */
package me.wellatix.venientoptions.managers.effects.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.managers.effects.EffectsSetter;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class VolcanoWool implements EffectsSetter {

    /**
     * Counts throws in a throw timer. Each run lowers it by one, and when the check at the top of
     * a run passes it is put back to 8 before the timer cancels. Every throw timer started by this
     * instance reads and writes this one field, so overlapping timers count against the same
     * value.
     */
    private int wools = 8;

    /**
     * This instance's countdown and the task id below, so each join runs its own sequence. It runs
     * from 50 down to 0 and is set back to 50 when the sequence ends or cancelTask runs.
     */
    int timer = 50;
    /**
     * Scheduler id of the countdown. The countdown's last step and cancelTask both cancel by this
     * id. A later launchingEffectJoin on the same instance overwrites it, so only the newest
     * countdown can be reached through it.
     */
    int task;

    /**
     * The sequence started for each player, so that the quit handler can cancel that player's task.
     */
    public static final Map<UUID, VolcanoWool> running = new HashMap<>();

    /**
     * Returns at once. The throws happen later, on the server's main thread, through the scheduled
     * task.
     */
    @Override
    public void launchingEffectJoin(final Player player) {

        // Delay 0 and period 2 ticks, so the 51 calls span 100 ticks from the first run. Each call
        // starts a throw timer that keeps going after the step that began it.
        task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(VenientOptions.getPlugin(), new Runnable() {
            public void run() {
                // Every branch from 50 down to 1 does the same work: one setEffectRun and a step
                // down. The chain only sets apart the final value 0. A timer outside 0 to 50
                // matches nothing, and such a run does nothing.
                if (timer == 50) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 49) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 48) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 47) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 46) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 45) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 44) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 43) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 42) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 41) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 40) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 39) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 38) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 37) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 36) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 35) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 34) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 33) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 32) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 31) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 30) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 29) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 28) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 27) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 26) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 25) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 24) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 23) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 22) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 21) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 20) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 19) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 18) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 17) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 16) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 15) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 14) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 13) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 12) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 11) {
                    setEffectRun(player);
                    timer--;
                } else if (timer == 10) {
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
                    // 51st and last call. timer drops to -1 only for a moment, the task is
                    // cancelled by its stored id, and timer is set to 50 so this instance can
                    // begin a fresh countdown.
                    setEffectRun(player);
                    timer--;
                    Bukkit.getScheduler().cancelTask(task);
                    timer = 50;
                }
            }
        }, 0, 2);
        // The entry is added after scheduling, so it points to an instance whose task id is
        // already set. A second join by the same player replaces the earlier instance in the map.
        // The entry remains after the countdown finishes by itself, and only cancelTask removes
        // it.
        running.put(player.getUniqueId(), this);
    }

    /**
     * Starts an independent repeating task with delay 0 and period 3 ticks and returns at once.
     * The task spawns one block per run until it cancels itself, so tasks from consecutive
     * countdown steps run side by side.
     */
    @Override
    public void setEffectRun(Player player) {
        // This Random serves only the upward speed. randomNum builds a fresh Random on each of its
        // calls.
        final Random r = new Random();
        new BukkitRunnable() {
            public void run() {
                // When this check passes, wools is set back to 8 and the timer is marked
                // cancelled. cancel() only stops later runs, so the spawn, the sound and the
                // decrement below still happen in this run.
                if (wools == 0 || player.getWorld().getName().equalsIgnoreCase(player.getWorld().getName())) {
                    wools = 8;
                    cancel();
                }
                // randomNum(0, 16) gives a double in [0, 16). The byte cast truncates it to 0
                // through 15, so the data byte takes one of sixteen values.
                FallingBlock fallingBlock = player.getWorld().spawnFallingBlock(player.getEyeLocation(), XMaterial.WHITE_WOOL.parseMaterial(), (byte) randomNum(0, 16));
                // With drops off, the block yields no item if it cannot be placed as a block.
                fallingBlock.setDropItem(false);
                // randomNum(0.5, -0.5) is 0.5 - u for u in [0, 1), so the x and z parts lie in
                // (-0.5, 0.5]. For example, u = 0.25 gives 0.25 and u = 0.9 gives -0.4. The y
                // part, nextDouble() + 0.5, lies in [0.5, 1.5), so every block starts out rising.
                fallingBlock.setVelocity(new Vector(randomNum(0.5, -0.5), r.nextDouble() + 0.5, randomNum(0.5, -0.5)));

                Sound sound;

                // valueOf throws IllegalArgumentException when the server's Sound enum has no
                // constant by that name, and the catch then tries the second name. If that one is
                // missing too, the exception leaves run before wools is lowered and before the
                // block's removal is scheduled.
                try {
                    sound = Sound.valueOf("ITEM_PICKUP");
                } catch (IllegalArgumentException exception) {
                    sound = Sound.valueOf("ENTITY_ITEM_PICKUP");
                }

                // player.playSound plays only for this player, at their location, with volume 10
                // and pitch 1.
                player.playSound(player.getLocation(), sound, 10, 1);
                // The count is lowered after the throw. The zero check at the top of the next run
                // reads this shared value, which other throw timers of the instance may also have
                // changed.
                wools--;

                // Each block gets its own one-shot removal 15 ticks after it spawns. The removal
                // does not depend on whether the throw timer or the countdown is cancelled later.
                new BukkitRunnable() {
                    public void run() {
                        fallingBlock.remove();
                    }
                }.runTaskLater(VenientOptions.getPlugin(), 15L);
            }
        }.runTaskTimer(VenientOptions.getPlugin(), 0L, 3L);
    }

    /**
     * For any timer value from 0 to 50 this cancels this instance's countdown task and restores 50.
     * Other values leave both untouched. Throw tasks already started by setEffectRun keep running.
     */
    public void cancelTask() {
        // Drops the mapping whose value is this instance, at most one of them. Matching uses
        // equals, which this class leaves as identity. The removal comes before the timer check,
        // so the entry goes even when no branch below matches.
        running.values().remove(this);
        // Between countdown runs, timer always holds a value from 0 to 50. After a finished
        // sequence it is back at 50, so this branch then cancels the id of a task that has already
        // ended.
        if (timer == 50) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 49) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 48) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 47) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 46) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 45) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 44) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 43) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 42) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 41) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 40) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 39) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 38) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 37) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 36) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 35) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 34) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 33) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 32) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 31) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 30) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 29) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 28) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 27) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 26) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 25) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 24) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 23) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 22) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 21) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 20) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 19) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 18) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 17) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 16) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 15) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 14) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 13) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 12) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 11) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 10) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 9) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 8) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 7) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 6) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 5) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 4) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 3) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 2) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 1) {
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        } else if (timer == 0) {
            // At 0 the countdown has one call left, so cancelling here skips only that final throw
            // timer.
            Bukkit.getScheduler().cancelTask(task);
            timer = 50;
        }
    }

    /**
     * Maps a uniform u in [0, 1) onto the span from from to to, as from + (to - from) * u. If from
     * is below to, the result is in [from, to). If from is above to, the result is in (to, from].
     * For example, randomNum(0, 16) with u = 0.5 gives 8.0.
     */
    public double randomNum(double from, double to) {
        return from + (to - from) * new Random().nextDouble();
    }

    /**
     * Builds the list anew on every call and picks one of its sixteen wool names with equal
     * chance.
     */
    public Material randomName() {
        final List<String> volcanoWool = new ArrayList<>();
        volcanoWool.add("RED_WOOL");
        volcanoWool.add("WHITE_WOOL");
        volcanoWool.add("BLACK_WOOL");
        volcanoWool.add("BLUE_WOOL");
        volcanoWool.add("BROWN_WOOL");
        volcanoWool.add("CYAN_WOOL");
        volcanoWool.add("GRAY_WOOL");
        volcanoWool.add("GREEN_WOOL");
        volcanoWool.add("LIGHT_BLUE_WOOL");
        volcanoWool.add("LIGHT_GRAY_WOOL");
        volcanoWool.add("LIME_WOOL");
        volcanoWool.add("MAGENTA_WOOL");
        volcanoWool.add("ORANGE_WOOL");
        volcanoWool.add("PINK_WOOL");
        volcanoWool.add("PURPLE_WOOL");
        volcanoWool.add("YELLOW_WOOL");
        // nextInt(16) yields 0 to 15, which covers every index of the list and no other.
        final int index = new Random().nextInt(volcanoWool.size());
        final String items = volcanoWool.get(index);
        // The names are already upper case, so toUpperCase leaves them as they are.
        // XMaterial.valueOf throws IllegalArgumentException for a name with no matching constant,
        // and parseMaterial turns the constant into the server's Material.
        return XMaterial.valueOf(items.toUpperCase()).parseMaterial();
    }
}
