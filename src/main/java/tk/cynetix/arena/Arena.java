/*
 * Holds one arena's name, lobby and spawn locations, player limits and setup, lobby or in-game
 * state in memory; ArenaManager builds these from arenas.yml and writes them back, and the setters
 * change only this object until saveArenas is called.
 */
package tk.cynetix.arena;

import org.bukkit.Location;

public class Arena {

    private String name;
    private Location lobby, spawn;
    private int minPlayers, maxPlayers;
    private ArenaState state;

    /**
     * A name-only arena starts in SETUP with null locations and both limits at 0.
     */
    public Arena(String name) {
        this.name = name;
        this.state = ArenaState.SETUP;
    }
    /**
     * Mind the parameter order, max before min; of the two constructors, only this one starts an
     * arena in LOBBY.
     */
    public Arena(String name, Location lobby, Location spawn, int maxPlayers, int minPlayers) {
        this.name = name;
        this.lobby = lobby;
        this.spawn = spawn;
        this.maxPlayers = maxPlayers;
        this.minPlayers = minPlayers;
        this.state = ArenaState.LOBBY;
    }

    public String getName() {
        return name;
    }

    public Location getSpawn() {
        return spawn;
    }

    public ArenaState getState() {
        return state;
    }

    /**
     * None of the setters below change the state; it moves only through setState.
     */
    public void setState(ArenaState state) {
        this.state = state;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public Location getLobby() {
        return lobby;
    }

    public enum ArenaState {
        SETUP, LOBBY, INGAME;
    }

    public boolean isSetup() {
        if(getState() == ArenaState.SETUP) return true;
        return false;
    }
    public boolean isLobby() {
        if(getState() == ArenaState.LOBBY) return true;
        return false;
    }
    public boolean isInGame() {
        if(getState() == ArenaState.INGAME) return true;
        return false;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
    }

    public void setLobby(Location lobby) {
        this.lobby = lobby;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }
}
