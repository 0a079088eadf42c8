package me.wellatix.venientoptions.managers.jobs;

import org.bukkit.entity.Player;

public interface Setter { // Interface where they'll be the enable or disable options of the mysql or sql profile data

    /**
     * Each option has a MySql pair and a local SQL pair.
     */
    void setEnableMySql(Player player);
    void setDisableMySql(Player player);

    void setEnableSQL(Player player);
    void setDisableSQL(Player player);
}
