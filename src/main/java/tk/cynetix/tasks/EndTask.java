/*
 * Waits five runs after a game ends, then stops and resets the first remaining player and every
 * spectator, clears the game and redraws the arena menu.
 */
package tk.cynetix.tasks;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.game.Game;
import tk.cynetix.user.TNTUser;

public class EndTask extends BukkitRunnable {

    int time;
    Game game;

    public EndTask(Game game){
        this.game =game;
        time = 5;
    }

    @Override
    public void run() {
        if(time==0){
            // Expects at least one player left in the list; get(0) throws on an empty list.
            game.stop(game.getPlayers().get(0));
            Player p = game.getPlayers().get(0);
            TNTUser user = TNTTagPlugin.getUserManager().getUser(p);
            user.setGame(null);
            user.setIngame(false);
            // Spectators also have their dead flag reset before being stopped, so they can join a
            // new game cleanly.
            for(Player player : game.getSpectators()){
                user = TNTTagPlugin.getUserManager().getUser(player);
                user.setGame(null);
                user.setIngame(false);
                user.setDead(false);
                game.stop(player);
            }
            game.clear();
            // Cancelling stops further runs, so the zero branch runs once even though time keeps
            // counting down below.
            this.cancel();
            TNTTagPlugin.getInventoryManager().updateMenu();
        }
        time--;


    }
}
