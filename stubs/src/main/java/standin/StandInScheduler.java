package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The stand-in server's scheduler. Time moves only by tick(): as in Bukkit, a task scheduled with
 * delay d runs on the first tick at least d ticks later (delay 0 runs on the next tick) and a
 * repeating one then every period ticks.
 */
public class StandInScheduler implements BukkitScheduler {
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.id = nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(delay, 0);
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public Plugin getOwner() { return owner; }

        @Override
        public boolean isCancelled() { return cancelled; }

        @Override
        public void cancel() { cancelTask(id); }
    }

    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    public long getCurrentTick() { return currentTick; }

    /** Runs one server tick: every task due by now, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.nextRun <= currentTick) due.add(task);
        }
        for (Task task : due) {
            if (task.cancelled) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task #" + task.id + " for " + task.owner.getName() + " generated an exception");
                e.printStackTrace();
            }
            if (task.period > 0 && !task.cancelled) {
                task.nextRun = currentTick + task.period;
            } else {
                task.cancelled = true;
                tasks.remove(task.id);
            }
        }
    }

    public int pendingTasks() { return tasks.size(); }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A period below 1 becomes 1, so a negative period repeats every tick, while Bukkit turns
        // 0 into 1 but runs a task with a negative period only once.
        return schedule(plugin, task, delay, Math.max(period, 1)).id;
    }

    @Override
    public void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    @Override
    public boolean isQueued(int taskId) { return tasks.containsKey(taskId); }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }
}
