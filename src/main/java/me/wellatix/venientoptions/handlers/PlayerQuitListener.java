/*
 * On quit, cancels the player's VolcanoWool task when their stored effects-join value is 2. That
 * value is read through Database when MySql.isEnabled() is true and from ServerManagerData
 * otherwise.
 */
package me.wellatix.venientoptions.handlers;

import me.wellatix.venientoptions.VenientOptions;
import me.wellatix.venientoptions.database.mysql.Database;
import me.wellatix.venientoptions.database.mysql.MySql;
import me.wellatix.venientoptions.database.sql.ServerManagerData;
import me.wellatix.venientoptions.managers.effects.managers.VolcanoWool;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    @EventHandler
    public void quitPlayer(PlayerQuitEvent event){
        Player player = event.getPlayer();
        // Java evaluates the default argument first, so a new VolcanoWool is built on every quit.
        // When the UUID has no entry, cancelTask is called on that fresh instance.
        VolcanoWool volcanoWool = VolcanoWool.running.getOrDefault(player.getUniqueId(), new VolcanoWool());
        if(MySql.isEnabled()){
            if(Database.getEffectsJoin(VenientOptions.getPlugin().getMySql(), player.getUniqueId()) == 2){
                volcanoWool.cancelTask();
            }
        }else{
            if(ServerManagerData.getEffectsJoin(player.getUniqueId()) == 2){
                volcanoWool.cancelTask();
            }
        }
    }
}
