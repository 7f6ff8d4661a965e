/*
 * Counts the lobby down once per run, showing the seconds left as the player's level and XP bar,
 * sending a message every ten seconds and starting the game at zero.
 */
package tk.cynetix.tasks;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.game.Game;

public class CountdownTask extends BukkitRunnable {

    int time;
    Game game;
    public CountdownTask(Game game){
        this.game = game;
        time = game.getLobbyCount();
    }

    @Override
    public void run() {
            for(Player p : game.getPlayers()){
                p.setLevel(time);
                // The bar is full at 30 seconds, e.g. 15 gives 0.5.
                p.setExp(time/30f);
                // Messages go out at 30, 20, 10 and so on, but not at zero, which gets the start
                // message instead.
                if (time % 10 == 0 && time!=0) {

                    TNTTagPlugin.getMsgFile().msg(p, "countdown",time);
                }
                if (time == 0) {
                    TNTTagPlugin.getMsgFile().msg(p, "game-start");
                }
            }
            // At zero the game starts once, after every player got the message.
            if (time == 0) {
                game.start();
                this.cancel();
            }

            time--;
    }
}
