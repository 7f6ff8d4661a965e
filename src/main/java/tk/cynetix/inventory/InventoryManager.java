/*
 * Builds the game selector: a lobby hotbar item and an icon menu with one option per arena, both
 * read from the plugin config. The constructor has to build the menu before registering the
 * listener and filling the options, since both events and updateMenu use menuGameSelector.
 * Right-clicking with the selector item opens the menu. Picking an arena joins a lobby game or
 * spectates a running one, then redraws the options so player counts stay current.
 */
package tk.cynetix.inventory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.arena.Arena;
import tk.cynetix.game.Game;
import tk.cynetix.utils.IconMenu;
import tk.cynetix.utils.ItemBuilder;

public class InventoryManager implements Listener {

    private IconMenu menuGameSelector;
    private FileConfiguration config = TNTTagPlugin.getInstance().getConfig();
    private ItemStack[] lobbyInv;


    public InventoryManager() {
        this.setupMenu();
        this.setupLobbyInventory();
        Bukkit.getPluginManager().registerEvents(this, TNTTagPlugin.getInstance());
        this.updateMenu();

    }


    /**
     * Returns the smallest multiple of 9 from 9 to 54 that holds every arena, e.g. 10 arenas give
     * 18 and 0 arenas give 9; past 54 it stays at 54.
     */
    private int getSize() {
        int arenas = TNTTagPlugin.getArenaManager().getArenas().size();
        for (int i = 9; i <= 54; i += 9) {
            if(i>=arenas){
                return i;
            }
        }
        return 54;
    }

    public void setDefaultInventory(Player ply) {
        // Replaces the whole inventory with the shared lobby array, so every slot except the
        // selector slot is emptied.
        ply.getInventory().setContents(lobbyInv);
        ply.getInventory().setArmorContents(null);
        ply.updateInventory();
    }

    private void setupLobbyInventory() {
        // One hotbar row, so the configured slot must be 0 to 8 or this throws; Material.valueOf
        // throws on an unknown material name.
        lobbyInv = new ItemStack[9];
        lobbyInv[config.getInt("game-selector.item.slot")] =
                new ItemBuilder(
                        Material.valueOf(config.getString("game-selector.item.material")),
                        ChatColor.translateAlternateColorCodes('&', config.getString("game-selector.item.name")),
                        "").getItem();


    }

    private void setupMenu() {
        this.menuGameSelector = new IconMenu(ChatColor.translateAlternateColorCodes('&', config.getString("game-selector.menu.name")),
                this.getSize(),
                event -> {
                    // Option names are the arena name with colour codes in front (see updateMenu),
                    // so stripping colours gives back the name used for the lookup.
                    Arena arena = TNTTagPlugin.getArenaManager().getArena(ChatColor.stripColor(event.getName()));

                    // Setup arenas are shown but can't be joined; arenas in any other state that
                    // is neither lobby nor in-game are ignored too.
                    if(arena.isSetup()){
                        return;
                    }
                    if (arena.isLobby()) {
                        Game game = TNTTagPlugin.getGameManager().getGame(arena);
                        game.join(TNTTagPlugin.getUserManager().getUser(event.getPlayer()));
                        event.getPlayer().closeInventory();
                        updateMenu();

                    }else if(arena.isInGame()){
                        Game game = TNTTagPlugin.getGameManager().getGame(arena);
                        game.joinSpectator(TNTTagPlugin.getUserManager().getUser(event.getPlayer()));
                        event.getPlayer().closeInventory();
                        updateMenu();
                    }


                });
    }


    public void updateMenu() {
        int i = 0;
        // Slots are filled in the arena list's order from 0, which is the same list getSize
        // counted, so every arena gets a slot up to the menu size.
        for (Arena arena : TNTTagPlugin.getArenaManager().getArenas()) {
            Game game = TNTTagPlugin.getGameManager().getGame(arena);
            if(arena.getState() == Arena.ArenaState.SETUP) {
                menuGameSelector.setOption(i, DyeColor.PURPLE, "§5§o" + arena.getName(), "",
                        "§dState: §7" + arena.getState(), "");
            }else if (arena.getState() == Arena.ArenaState.LOBBY) {
                menuGameSelector.setOption(i, DyeColor.GREEN, "§2§o" + arena.getName(), "",
                        "§aState: §7" + arena.getState(), "§aPlayers: §7" + game.getPlayers().size() + "/" + arena.getMaxPlayers()
                        , "");
            } else {
                menuGameSelector.setOption(i, DyeColor.RED, "§4§o" + arena.getName(), "",
                        "§cState: §7" + arena.getState(), "§cPlayers: §7" + game.getPlayers().size() + "/" + arena.getMaxPlayers()
                        , "");
            }
            i++;
        }

    }

    public @EventHandler
    void onInteract(PlayerInteractEvent e) {
        if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        if (e.getItem() == null) return;
        Player p = e.getPlayer();

        // Rebuilds the selector item from the same config keys as setupLobbyInventory; isSimilar
        // ignores stack size and compares type and meta.
        if (e.getItem().isSimilar(new ItemBuilder(
                Material.valueOf(config.getString("game-selector.item.material")),
                ChatColor.translateAlternateColorCodes('&', config.getString("game-selector.item.name")),
                "").getItem())) {
            menuGameSelector.open(p);
        }
        // Runs for every right-click with any item, not only the selector.
        p.updateInventory();
    }

    public @EventHandler
    void onClick(InventoryClickEvent e) {
        if (e.getCurrentItem() == null) return;
        if (e.getCurrentItem().getType().equals(Material.AIR)) return;
        // Cancels any click on a real item in every open inventory, so lobby items and menu icons
        // can't be moved; clicks on empty or air slots go through.
        e.setCancelled(true);
    }


}
