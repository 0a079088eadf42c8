package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's BukkitTask. */
public interface BukkitTask {
    /**
     * There is no isSync, unlike Bukkit.
     */
    int getTaskId();

    Plugin getOwner();

    boolean isCancelled();

    void cancel();
}
