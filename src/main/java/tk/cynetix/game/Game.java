/*
 * Runs one round-based TNT tag match for a single arena and listens to damage and explosion events
 * itself. Players join the lobby list, and reaching the minimum starts a countdown task. start
 * moves them to the arena spawn, hands TNT to some of them and starts the explosion timer. Hits
 * between players of this game pass the TNT from a holder to the player hit, and tntCheck blows up
 * every holder, makes them spectators, then names a winner, empties the game or begins the next
 * round. The players and spectators lists and each TNTUser's in-game, heat and dead flags are the
 * state these steps share.
 */
package tk.cynetix.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.arena.Arena;
import tk.cynetix.tasks.CountdownTask;
import tk.cynetix.tasks.EndTask;
import tk.cynetix.tasks.ExplosionCountTask;
import tk.cynetix.user.TNTUser;

public class Game implements Listener {

    /**
     * Both counts are read from the plugin config once, when the Game is built; explosionCount is
     * read again at the start of each later round in tntCheck.
     */
    private int lobbyCount = TNTTagPlugin.getInstance().getConfig().getInt("countdown");
    @Getter
    private int explosionCount = TNTTagPlugin.getInstance().getConfig().getInt("explosion-countdown");

    @Getter
    private Arena arena;
    @Getter
    private int minPlayers, maxPlayers;
    @Getter
    @Setter
    private GameState state;
    @Getter
    private List<Player> players, spectators;
    /**
     * Set when join starts the countdown task and cleared in start, so only one countdown runs per
     * lobby phase.
     */
    private boolean countingDown;

    public Game(Arena arena) {
        this.arena = arena;
        this.minPlayers = arena.getMinPlayers();
        this.maxPlayers = arena.getMaxPlayers();
        this.spectators = new ArrayList<>();
        this.players = new ArrayList<>();
        this.setState(GameState.LOBBY);
        // Every Game registers itself, so each event below reaches every game, and the handlers
        // must filter by which game the players belong to.
        Bukkit.getPluginManager().registerEvents(this, TNTTagPlugin.getInstance());
    }

    public void join(TNTUser tntUser) {
        final Player p = tntUser.getPlayer();
        // The == test refuses a join only when the list is exactly full: with maxPlayers 8, the
        // ninth join gets the max-players text and nothing else changes.
        if (this.getPlayers().size() == this.getMaxPlayers()) {
            TNTTagPlugin.getMsgFile().msg(p, "max-players");
            return;
        }
        p.getInventory().clear();
        tntUser.setIngame(true);
        tntUser.setGame(this);
        p.setHealth(p.getMaxHealth());
        p.setFoodLevel(20);
        p.teleport(this.arena.getLobby());
        p.setGameMode(GameMode.SURVIVAL);

        this.players.add(p);

        // The countdown starts only when the count hits minPlayers exactly; while it runs, later
        // joins do not start a second timer.
        if (this.getPlayers().size() == this.getMinPlayers() && !this.countingDown) {
            this.countingDown = true;
            new CountdownTask(this).runTaskTimer(TNTTagPlugin.getInstance(), 0L, 20L);
        }
        TNTTagPlugin.getInventoryManager().updateMenu();
    }

    public void quit(Player p) {
        TNTUser user = TNTTagPlugin.getUserManager().getUser(p);
        // 0.2 is the normal walk speed, undoing the 0.5 set in start.
        p.setWalkSpeed(0.2F);
        p.getInventory().setHelmet(null);
        p.getInventory().clear();
        user.setIngame(false);
        user.setDead(false);
        user.setHeat(false);
        user.setGame(null);
        p.setHealth(p.getMaxHealth());
        p.setFoodLevel(20);
        p.setLevel(0);
        p.setExp(0);
        p.teleport(TNTTagPlugin.getMainLobby());
        p.setGameMode(GameMode.ADVENTURE);
        TNTTagPlugin.getInventoryManager().setDefaultInventory(p);
        // The player is removed from whichever list holds them, so quit serves both active players
        // and spectators.
        if (this.players.contains(p)){
            this.players.remove(p);
        }
        if (this.spectators.contains(p)){
            this.spectators.remove(p);
        }
        TNTTagPlugin.getInventoryManager().updateMenu();
    }

    /**
     * Spectators skip the full check, the countdown trigger and the menu refresh, but are sent to
     * the lobby like players.
     */
    public void joinSpectator(TNTUser tntUser) {
        final Player p = tntUser.getPlayer();
        p.getInventory().clear();
        tntUser.setIngame(true);
        tntUser.setGame(this);
        p.setHealth(p.getMaxHealth());
        p.setFoodLevel(20);
        p.teleport(this.arena.getLobby());
        p.setGameMode(GameMode.SURVIVAL);

        this.spectators.add(p);
    }

    public void start() {
        this.countingDown = false;
        for (Player p : this.players) {
            p.setWalkSpeed(0.5F);
            p.getInventory().clear();
            p.setPlayerListName(ChatColor.GREEN + p.getName());

            p.teleport(this.arena.getSpawn());
        }
        // Each round gets its own ExplosionCountTask, repeating every 20 ticks, one second.
        new ExplosionCountTask(this).runTaskTimer(TNTTagPlugin.getInstance(), 0L, 20L);
        tntPlacer();
        setState(GameState.INGAME);
        this.arena.setState(Arena.ArenaState.INGAME);
        TNTTagPlugin.getInventoryManager().updateMenu();
    }

    /**
     * Resets one player to lobby state and puts this game and its arena back to LOBBY; the lists
     * and TNTUser flags are left unchanged.
     */
    public void stop(Player player) {
        player.setWalkSpeed(0.2F);
        player.getInventory().setHelmet(null);
        player.getInventory().clear();
        player.setGameMode(GameMode.ADVENTURE);
        this.setState(GameState.LOBBY);
        this.arena.setState(Arena.ArenaState.LOBBY);
        TNTTagPlugin.getInventoryManager().setDefaultInventory(player);
        player.setPlayerListName(ChatColor.RESET + player.getName());
        if (TNTTagPlugin.getMainLobby() != null) {
            player.teleport(TNTTagPlugin.getMainLobby());
        }
    }

    /**
     * Only empties both lists; player state and user flags are not reset here.
     */
    public void clear() {
        this.players.clear();
        this.spectators.clear();
    }

    public int getLobbyCount() {
        return this.lobbyCount;
    }

    public enum GameState {
        LOBBY, INGAME;
    }


    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        // Only player-on-player hits are handled; any other damage is left untouched.
        if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) {
            return;
        }
        Player p1 = (Player) e.getDamager();
        Player p2 = (Player) e.getEntity();
        TNTUser user1 = TNTTagPlugin.getUserManager().getUser(p1);
        TNTUser user2 = TNTTagPlugin.getUserManager().getUser(p2);

        // Damage is cancelled when neither side is in a game or the two are not in the same one;
        // a hit between the players of another game is left to that game.
        if (!(user1.isIngame()) && !(user2.isIngame())) {
            e.setCancelled(true);
            return;
        }
        if (user1.getGame() != this && user2.getGame() != this) {
            return;
        }
        // In the lobby, or when the two players are in different games or one is in none, the hit
        // is cancelled.
        if (this.getState() == GameState.LOBBY || user1.getGame() != user2.getGame()) {
            e.setCancelled(true);
        } else if (this.getState() == GameState.INGAME) {
            // A hit between two holders keeps its normal damage, since this return comes before
            // setDamage. Between two non-holders, or when only the target holds TNT, the damage is
            // zeroed and nothing else happens.
            if (user1.hasHeat() && user2.hasHeat()) {
                return;
            }
            e.setDamage(0.0);


            // Only a holder who hits passes the TNT on: the hitter loses heat, helmet and
            // inventory and is listed green, and the target gains them and is listed red.
            if (user1.hasHeat()) {
                user1.setHeat(false);
                p1.getInventory().setHelmet(null);
                p1.getInventory().clear();
                TNTTagPlugin.getMsgFile().msg(p1, "tagger", p2.getDisplayName());
                p1.setPlayerListName(ChatColor.GREEN + p1.getName());

                //give tnt to other player
                p2.setPlayerListName(ChatColor.RED + p2.getName());
                TNTTagPlugin.getMsgFile().msg(p2, "tagged", p1.getDisplayName());
                user2.setHeat(true);
                p2.getInventory().setHelmet(new ItemStack(Material.TNT));
                p2.getInventory().addItem(new ItemStack(Material.TNT, 576));
            }
        } else {
            e.setCancelled(true);
        }
    }

    /**
     * Runs when the explosion countdown ends; each holder in this game explodes and is moved from
     * players to spectators here.
     */
    public void tntCheck() {
        // Walks a copy because holders are removed from players inside the loop.
        new ArrayList<>(this.players).forEach(player -> {
            TNTUser user = TNTTagPlugin.getUserManager().getUser(player);
            if (user.isIngame() && user.hasHeat()) {
                user.setHeat(false);
                user.setDead(true);
                final Location playerLocation = player.getLocation();
                // Power 1.0 with no fire and no block breaking; onEntityExplode clears block lists
                // as well.
                playerLocation.getWorld().createExplosion(playerLocation.getX(), playerLocation.getY(), playerLocation.getZ(), 1.0F, false, false);
                player.setPlayerListName(ChatColor.GRAY + player.getName());
                player.getInventory().setHelmet(null);
                player.setGameMode(GameMode.SPECTATOR);
                this.players.remove(player);
                this.spectators.add(player);
                TNTTagPlugin.getMsgFile().msg(player, "tnt-explode");
            }
        });
        // Exactly one survivor ends the game; with zero left it ends with no winner, and the
        // spectators leave it.
        if (players.size() == 1) {
            Player last = players.get(0);
            TNTTagPlugin.getMsgFile().broadcast("winner", last);
            new EndTask(this).runTaskTimer(TNTTagPlugin.getInstance(), 0, 20);
        } else if (players.isEmpty()) {
            setState(GameState.LOBBY);
            this.arena.setState(Arena.ArenaState.LOBBY);
            new ArrayList<>(this.spectators).forEach(this::quit);
            TNTTagPlugin.getInventoryManager().updateMenu();
        } else {
            // Two or more survivors start a new round: 5 players with 2 holders leave 3, the timer
            // is reset from config, and tntPlacer draws once among them.
            this.explosionCount = TNTTagPlugin.getInstance().getConfig().getInt("explosion-countdown");
            tntPlacer();
            new ExplosionCountTask(this).runTaskTimer(TNTTagPlugin.getInstance(), 0, 20);
        }
    }

    public void tntPlacer() {
        // Makes players.size()/2 random draws, so 5 players give 2 draws and 1 player gives none.
        // A draw that lands on a dead player or a current holder is skipped, not redrawn, so a
        // round can start with fewer holders or none.
        int taggers, size = players.size() / 2;
        for (taggers = 1; taggers <= size; taggers++) {
            Random r = new Random();
            Player randomPlayer = players.get(r.nextInt(players.size()));
            TNTUser user = TNTTagPlugin.getUserManager().getUser(randomPlayer);
            if (!user.isDead() && !user.hasHeat()) {
                // PUT TNT
                user.setHeat(true);
                randomPlayer.getInventory().setHelmet(new ItemStack(Material.TNT));
                randomPlayer.updateInventory();
                randomPlayer.setPlayerListName(ChatColor.RED + randomPlayer.getName());
                randomPlayer.getInventory().addItem(new ItemStack(Material.TNT, 576));
                randomPlayer.updateInventory();
            }
        }
    }

    /**
     * Clears the block list of every explosion on the server, not only this game's, so no
     * explosion breaks blocks; with several games registered it is cleared once per game.
     */
    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        event.blockList().clear();
    }
}
