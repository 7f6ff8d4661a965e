/*
 * Holds one player's game state, keyed by UUID: whether they are in a game, dead or have heat, and
 * which game they are in. A new user starts with every flag false and no game.
 */
package tk.cynetix.user;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import tk.cynetix.game.Game;

public class TNTUser {

    private UUID uuid;
    private boolean ingame;
    private boolean isdead;
    private boolean heat;
    private Game game;

    public TNTUser(UUID uuid){
        this.uuid = uuid;
        ingame = false;
        isdead = false;
        heat = false;
        game = null;
    }

    public boolean isDead() {
        return isdead;
    }

    public boolean isIngame() {
        return ingame;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Player getPlayer(){
       // Looks up the live player on each call; Bukkit.getPlayer gives null while the player is
       // offline.
       return Bukkit.getPlayer(uuid);
    }

    public void setDead(boolean isdead) {
        this.isdead = isdead;
    }

    public void setIngame(boolean ingame) {
        this.ingame = ingame;
    }

    public boolean hasHeat() {
        return heat;
    }

    public void setHeat(boolean heat) {
        this.heat = heat;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }
}
