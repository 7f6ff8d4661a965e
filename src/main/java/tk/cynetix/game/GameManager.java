/*
 * Builds one Game for each arena the arena manager knows when it is created, keeps them in a list
 * and finds the Game for a given arena.
 */
package tk.cynetix.game;

import java.util.ArrayList;
import java.util.List;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.arena.Arena;

public class GameManager {

    private List<Game> games;

    public GameManager() {
        this.games = new ArrayList<>();
        for (Arena arena : TNTTagPlugin.getArenaManager().getArenas()) {
            Game game = new Game(arena);
            this.games.add(game);
        }
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * Matches by object identity, so the Arena passed must be the same instance the arena manager
     * returned; with no match it returns null.
     */
    public Game getGame(Arena arena) {
        for (Game game : this.games) {
            if (game.getArena() == arena) {
                return game;
            }
        }
        return null;
    }

}
