/*
 * Counts the explosion timer down on every online player's level, then runs the game's TNT check
 * once and stops.
 */
package tk.cynetix.tasks;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

import tk.cynetix.game.Game;

public class ExplosionCountTask extends BukkitRunnable {


    Game game;
    int explosion;

    public ExplosionCountTask(Game game){
        this.game = game;
        explosion = game.getExplosionCount();
    }

    @Override
    public void run() {
        // With a start value of 3 the level shows 2, 1, 0, and the fourth run calls tntCheck.
        if (explosion > 0) {
            explosion--;
            Bukkit.getOnlinePlayers().forEach(player -> player.setLevel(explosion));

        }else{
            game.tntCheck();
            this.cancel();
        }
    }
}
