/*
 * Plugin entry point that builds the shared managers once on enable and exposes them through
 * static getters, so other classes reach them without passing references around. onEnable sets the
 * instance first, since ArenaManager's constructor reads the data folder through getInstance, then
 * creates the user, message, arena, game and inventory managers, registers the listener and the
 * command, and resets each player already online. The main lobby lives in config.yml under
 * main-lobby as the string LocationUtil produces; setMainLobby writes it and getMainLobby reads it
 * back on every call.
 */
package tk.cynetix;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tk.cynetix.arena.ArenaManager;
import tk.cynetix.command.MainCommand;
import tk.cynetix.files.MsgFile;
import tk.cynetix.game.GameManager;
import tk.cynetix.inventory.InventoryManager;
import tk.cynetix.listener.UserListener;
import tk.cynetix.user.UserManager;
import tk.cynetix.utils.LocationUtil;

public final class TNTTagPlugin extends JavaPlugin {

    /**
     * Every static field stays null until onEnable runs, so the getters below return null if
     * called before that.
     */
    private static TNTTagPlugin instance;
    private static UserManager userManager;
    private static MsgFile msgFile;
    private static ArenaManager arenaManager;
    private static InventoryManager inventoryManager;
    private static GameManager gameManager;

    @Override
    public void onEnable() {
        instance = this;
        getServer().getConsoleSender().sendMessage("§aTNT Tag plugin by ExampleAuthor enabled!");
        saveDefaultConfig();
        userManager = new UserManager();
        msgFile = new MsgFile();
        arenaManager = new ArenaManager();
        gameManager = new GameManager();
        inventoryManager = new InventoryManager();
        Bukkit.getPluginManager().registerEvents(new UserListener(), this);
        getCommand("tnttag").setExecutor(new MainCommand());
        // Players online when the plugin enables, as after a reload, get no join event, so they
        // are registered and sent to the main lobby here, after the managers resetPlayer uses
        // exist.
        for(Player p : Bukkit.getOnlinePlayers()) {
            resetPlayer(p);
        }
    }

    /**
     * Registers the player and resets them for the main lobby; UserListener calls it on join.
     */
    public static void resetPlayer(Player p) {
        getUserManager().addPlayer(p);
        p.setFoodLevel(20);
        p.setLevel(0);
        p.setExp(0);
        // 0.2 is Bukkit's default walking speed.
        p.setWalkSpeed(0.2F);
        p.setHealth(p.getMaxHealth());
        p.setGameMode(GameMode.ADVENTURE);
        getInventoryManager().setDefaultInventory(p);
        p.teleport(getMainLobby());
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("§cTNT Tag plugin by ExampleAuthor disabled!");
    }

    public static void setMainLobby(Player p) {
        getInstance().getConfig().set("main-lobby", LocationUtil.getString(p.getLocation()));
        getInstance().saveConfig();
    }

    public static Location getMainLobby() {
        return LocationUtil.getLocation(getInstance().getConfig().getString("main-lobby"));
    }

    public static UserManager getUserManager() {
        return userManager;
    }

    public static TNTTagPlugin getInstance() {
        return instance;
    }

    public static MsgFile getMsgFile() {
        return msgFile;
    }

    public static ArenaManager getArenaManager() {
        return arenaManager;
    }

    public static InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public static GameManager getGameManager() {
        return gameManager;
    }
}
