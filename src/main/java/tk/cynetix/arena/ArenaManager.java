/*
 * Keeps the list of arenas in memory and mirrors it to arenas.yml in the plugin data folder. The
 * constructor creates the file if absent, loads it and rebuilds each arena from the arenas
 * section; later edits work on the list, and saveArenas rewrites the whole section from it. Names
 * are matched ignoring case but stored with the case they were created with.
 */
package tk.cynetix.arena;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.utils.LocationUtil;

public class ArenaManager {

    private File file;
    private FileConfiguration config;
    private List<Arena> arenas;

    public ArenaManager() {
        this.arenas = new ArrayList<>();
        this.file = new File(TNTTagPlugin.getInstance().getDataFolder(), "arenas.yml");
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A freshly created empty file loads as an empty configuration, so loadarenas then finds
        // no arenas section and returns at once.
        this.config = YamlConfiguration.loadConfiguration(file);
        loadarenas();
    }

    private void loadarenas() {
        if(config.getConfigurationSection("arenas") == null) return;
        for(String s : config.getConfigurationSection("arenas").getKeys(false)) {
            // An arena counts as complete only when lobby and spawn are present and both limits
            // are nonzero; for example, min-players 0 with everything else set brings it back as a
            // SETUP arena built from the name alone, without its locations or limits.
            if(config.getString("arenas." + s + ".lobby") != null && config.getString("arenas." + s + ".spawn") != null && config.getInt("arenas." + s + ".min-players") != 0 && config.getInt("arenas." + s + ".max-players") != 0) {
               Arena arena = new Arena(s,
                       LocationUtil.getLocation(config.getString("arenas." + s + ".lobby")),
                       LocationUtil.getLocation(config.getString("arenas." + s + ".spawn")),
                       config.getInt("arenas." + s + ".max-players"),
                       config.getInt("arenas." + s + ".min-players"));
               arenas.add(arena);
                continue;
            }
            Arena arena = new Arena(s);
            arenas.add(arena);
        }
    }

    public List<Arena> getArenas() {
        return arenas;
    }

    public void removeArena(String name) {
        Arena a = getArena(name);
        arenas.remove(a);
        saveArenas();
    }

    /**
     * Matching ignores case, as in doesArenaExist.
     */
    public Arena getArena(String name) {
        for(Arena arena : arenas) {
            if(arena.getName().equalsIgnoreCase(name)) return arena;
        }
        return null;
    }

    public boolean doesArenaExist(String name) {
        for(Arena a : arenas) {
            if(a.getName().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * This adds even if the name is taken; callers check doesArenaExist first.
     */
    public void createArena(String name) {
        Arena a = new Arena(name);
        arenas.add(a);
        saveArenas();
    }

    public void saveArenas() {
        // Clearing the section first drops the keys of removed arenas, so the file holds exactly
        // the arenas in the list.
        config.set("arenas", null);
        for(Arena a : arenas) {
            config.set("arenas." + a.getName() + ".spawn", LocationUtil.getString(a.getSpawn()));
            config.set("arenas." + a.getName() + ".lobby", LocationUtil.getString(a.getLobby()));
            config.set("arenas." + a.getName() + ".min-players", a.getMinPlayers());
            config.set("arenas." + a.getName() + ".max-players", a.getMaxPlayers());
        }
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
