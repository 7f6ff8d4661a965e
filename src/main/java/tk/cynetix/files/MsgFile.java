/*
 * Keeps the plugin's chat texts in messages.yml inside the plugin data folder and sends them to
 * players. The constructor creates the file if it is absent and loads it. setup then fills in any
 * missing keys and writes them back, so texts a server owner has edited survive while new keys
 * appear with their default wording. Each send method looks up a key, puts the prefix text in
 * front, swaps in a placeholder where one is given, and turns & codes into chat colours.
 */
package tk.cynetix.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import tk.cynetix.TNTTagPlugin;

public class MsgFile {

    private File file;
    private FileConfiguration config;

    public MsgFile() {
        file = new File(TNTTagPlugin.getInstance().getDataFolder(), "messages.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create only prints the stack trace; the constructor still goes on to
                // load and set up the defaults.
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        setup();
    }

    private void setup() {
        config.addDefault("prefix", "&8[&cTnTTag&8] &f");
        config.addDefault("join-server", "&a%player% joined");
        config.addDefault("max-players", "&cThis Arena is full");
        config.addDefault("tagger", "&aYou have tagged %player%");
        config.addDefault("tagged", "&aYou have tagged by %player%");
        config.addDefault("tnt-explode", "&cBOOM!");
        config.addDefault("winner", "&a%player% has won");
        config.addDefault("countdown", "&athere are %count% seconds left at the start of the game");
        config.addDefault("game-start", "&aGame started!");
        // copyDefaults(true) copies in only the default keys the loaded configuration lacks, so
        // values read from the file win; the save right after writes the merged set to disk.
        config.options().copyDefaults(true);
        save();
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key must exist, because its text is joined to the prefix before colour translation;
     * "&c", for example, turns red. The two overloads below also call replace on that text,
     * swapping every %player% or %count%: countdown with 5 gives "there are 5 seconds left...".
     */
    public void msg(Player p, String msg) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + config.getString(msg)));
    }
    public void msg(Player p, String msg,String name) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + config.getString(msg).replace("%player%",name)));
    }
    public void msg(Player p, String msg,int count) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + config.getString(msg).replace("%count%", String.valueOf(count))));
    }

    public void broadcast(String msg) {
        for(Player p : Bukkit.getOnlinePlayers()){
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + config.getString(msg)));
        }
    }
    /**
     * Sends to every online player, not only those in a game, with the given player's display name
     * in place of %player%.
     */
    public void broadcast(String msg,Player pl) {
        for(Player p : Bukkit.getOnlinePlayers()){
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + config.getString(msg).replace("%player%", pl.getDisplayName())));
        }
    }
}
