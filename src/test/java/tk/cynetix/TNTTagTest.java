/*
 * Each test starts a fresh server in a temporary folder, loads the compiled plug-in and joins an
 * admin. Helpers drive it as players would: commands run at positions the admin is teleported to,
 * the compass in slot 4 opens the arena menu, and ticks pass countdowns at 20 per second. Results
 * are read back from the server log, the yml files under plugins/TNTTag and each player's info
 * dump. restart keeps the folder but rebuilds the server, and it is needed after setup: an arena
 * set up in the same run stays SETUP and becomes LOBBY only once it is loaded again.
 */
package tk.cynetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

/** Each test runs the plug-in as the stand-in server loads it, in a fresh folder. */
class TNTTagTest {

    /**
     * JUnit gives each test a new folder, so every config, message and arena file starts
     * unwritten.
     */
    @TempDir
    File dir;
    StandinServer server;
    StandinPlayer admin;

    @BeforeEach
    void start() throws Exception {
        server = new StandinServer(dir, null);
        // The plug-in is read from target/classes, so the main code must be compiled before the
        // tests run.
        server.load(new File("target/classes"));
        // With true, admin sees the admin help and may run the arena commands; players joined with
        // false cannot (see helpAndArenaHelpDependOnPermission).
        admin = server.join("admin", true);
    }

    /**
     * The new server starts with an empty log and a new admin object, while the yml files written
     * so far stay on disk.
     */
    void restart() throws Exception {
        server.stop();
        start();
    }

    void run(StandinPlayer player, String... commands) {
        for (String command : commands) {
            server.dispatchCommand(player, command);
        }
    }

    /**
     * Log lines begin with "[name]"; a null who matches every speaker. Tests compare exact counts,
     * so 1 also proves a message was not sent twice.
     */
    long said(String who, String text) {
        return server.log.stream().filter(line -> (who == null || line.startsWith("[" + who + "]")) && line.contains(text)).count();
    }

    /**
     * The file is loaded anew on each call, so it shows what the plug-in last saved; a file not
     * yet written gives an empty configuration.
     */
    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/TNTTag/" + name));
    }

    /**
     * x is used for both x and z at height 64, so moveAdmin(10) is saved as
     * "world;10.0;64.0;10.0;0.0;0.0".
     */
    void moveAdmin(int x) {
        admin.teleport(new Location(server.getWorld("world"), x, 64, x, 0, 0));
    }

    /** Main lobby at 10, the arena's lobby at 100 and spawn at 200. */
    void setUpArena(String name, int min, int max) {
        moveAdmin(10);
        run(admin, "tnttag setmainlobby", "tnttag arena create " + name);
        moveAdmin(100);
        run(admin, "tnttag arena setlobby " + name);
        moveAdmin(200);
        // The min and max counts are set through commands, like the locations.
        run(admin, "tnttag arena setspawn " + name, "tnttag arena setminplayers " + name + " " + min,
                "tnttag arena setmaxplayers " + name + " " + max);
    }

    /** Players who join the game in menu slot from the game selector. */
    List<StandinPlayer> join(int slot, String... names) {
        List<StandinPlayer> players = new ArrayList<>();
        for (String name : names) {
            StandinPlayer player = server.join(name, false);
            // Slot 4 holds the compass given on join; using it opens the arena menu, where slot 0
            // is the first arena created and slot 1 the second.
            player.use(4);
            player.click(slot);
            players.add(player);
        }
        return players;
    }

    /** A started game of arena "a" with these players. */
    List<StandinPlayer> play(String... names) throws Exception {
        // Min and max both equal the number of names, so the countdown starts with the last joiner
        // and nobody else fits.
        setUpArena("a", names.length, names.length);
        restart();
        List<StandinPlayer> players = join(0, names);
        // 620 ticks cover the 30-second countdown (30 seconds left, then "Game started!" 600 ticks
        // later in countdownStartsTheGameOnce) with one second to spare.
        server.tick(20 * 31);
        return players;
    }

    List<StandinPlayer> holders(List<StandinPlayer> players) {
        List<StandinPlayer> holders = new ArrayList<>();
        // A player holds the TNT when the info dump shows it as the helmet.
        players.stream().filter(player -> player.info().contains("helmet: TNT")).forEach(holders::add);
        return holders;
    }

    @Test
    void loadsAndUnloads() {
        assertEquals(1, said("console", "TNT Tag plugin by ExampleAuthor enabled!"));
        // Defaults are written on enable, so config.yml and messages.yml hold their values
        // although no test wrote them.
        assertEquals(20, file("config.yml").getInt("explosion-countdown"));
        assertEquals("&aGame started!", file("messages.yml").getString("game-start"));
        assertTrue(new File(dir, "plugins/TNTTag/arenas.yml").exists());
        assertNotNull(server.getPluginCommand("tnttag"));
        server.stop();
        assertEquals(1, said("console", "disabled!"));
    }

    @Test
    void joiningPlayerIsResetToTheMainLobbyAndGreeted() {
        moveAdmin(10);
        run(admin, "tnttag setmainlobby");
        // The lobby is saved in the world;x;y;z;yaw;pitch form of LocationUtil.
        assertEquals("world;10.0;64.0;10.0;0.0;0.0", file("config.yml").getString("main-lobby"));
        assertEquals(1, said("admin", " ! Main Lobby saved"));
        StandinPlayer bob = server.join("bob", false);
        // Joining resets the player to the main lobby in adventure mode with full health and food,
        // no level or experience and walk speed 0.2.
        assertTrue(bob.info().startsWith("bob: world 10.0 64.0 10.0, ADVENTURE, health 20.0, food 20, level 0, exp 0.0, walk speed 0.2"));
        assertTrue(bob.info().contains("slot 4: COMPASS:0 x1 \"Game Selector (right click)\""));
        assertEquals(1, said("admin", "[TnTTag] bob joined"));
    }

    @Test
    void helpAndArenaHelpDependOnPermission() {
        StandinPlayer bob = server.join("bob", false);
        run(admin, "tnttag", "tnttag arena");
        run(bob, "tnttag", "tnttag arena");
        assertEquals(1, said("admin", "/tnttag setmainlobby"));
        assertEquals(1, said("admin", "/tnttag arena setmaxplayers <name> <n>"));
        assertEquals(1, said("bob", "/tnttag leave"));
        assertEquals(0, said("bob", "/tnttag arena"));
        // The usage line is sent only when the command returns false (as "tnttag leave now" shows
        // in leaveSendsBackToTheMainLobby), so both help forms must count as handled.
        assertEquals(0, said(null, "[arena|setmainlobby|leave]"));
    }

    @Test
    void createAndDeleteArenas() {
        // A first create, a duplicate, a missing name and an unknown delete each give their own
        // message once.
        run(admin, "tnttag arena create a", "tnttag arena create a", "tnttag arena create", "tnttag arena delete b");
        assertEquals(1, said("admin", "Arena saved"));
        assertEquals(1, said("admin", "this arena already exist"));
        assertEquals(1, said("admin", " ! /tnttag arena create <name>"));
        assertEquals(1, said("admin", "this arena not exist"));
        // A new arena has no min players (read as 0) and no lobby until they are set.
        assertEquals(0, file("arenas.yml").getInt("arenas.a.min-players"));
        assertNull(file("arenas.yml").getString("arenas.a.lobby"));
        run(admin, "tnttag arena delete a");
        assertEquals(1, said("admin", "Arena removed"));
        // Deleting removes the whole arenas.a section, not just its values.
        assertNull(file("arenas.yml").getConfigurationSection("arenas.a"));
        assertEquals(0, said("admin", "[arena|setmainlobby|leave]"));
    }

    @Test
    void setupIsSavedAndListed() {
        setUpArena("a", 2, 4);
        run(admin, "tnttag arena create b", "tnttag arena list");
        YamlConfiguration arenas = file("arenas.yml");
        assertEquals("world;100.0;64.0;100.0;0.0;0.0", arenas.getString("arenas.a.lobby"));
        assertEquals("world;200.0;64.0;200.0;0.0;0.0", arenas.getString("arenas.a.spawn"));
        assertEquals(2, arenas.getInt("arenas.a.min-players"));
        assertEquals(4, arenas.getInt("arenas.a.max-players"));
        // Even fully set up, "a" is listed as SETUP until the server restarts (compare
        // arenasComeBackAfterRestart).
        assertEquals(1, said("admin", " () a - SETUP"));
        assertEquals(1, said("admin", " () b - SETUP"));
    }

    @Test
    void arenasComeBackAfterRestart() throws Exception {
        setUpArena("a", 2, 4);
        run(admin, "tnttag arena create b");
        restart();
        run(admin, "tnttag arena list");
        assertEquals(1, said("admin", " () a - LOBBY"));
        assertEquals(1, said("admin", " () b - SETUP"));
        assertEquals("world;100.0;64.0;100.0;0.0;0.0", file("arenas.yml").getString("arenas.a.lobby"));
        // Both arenas become games after the restart, the unfinished "b" included.
        assertEquals(2, TNTTagPlugin.getGameManager().getGames().size());
    }

    @Test
    void consoleIsRefused() {
        // The server itself is passed as the console sender.
        server.dispatchCommand(server, "tnttag");
        assertEquals(1, said("console", "this command can only be performed by player"));
    }

    @Test
    void menuShowsArenasByStateAndOpensOnRightClickOnly() throws Exception {
        setUpArena("a", 2, 4);
        run(admin, "tnttag arena create b");
        restart();
        StandinPlayer bob = server.join("bob", false);
        // A left click with the compass must not open the menu; only the use in slot 4 below does.
        server.callEvent(new PlayerInteractEvent(bob, Action.LEFT_CLICK_AIR, bob.getInventory().getItem(4)));
        assertFalse(bob.info().contains("open"));
        bob.use(4);
        // LOBBY arenas show as wool 13 with players/max, SETUP arenas as wool 10 with no count;
        // each lore starts and ends with an empty line.
        assertTrue(bob.info().contains("open \"Arenas\":\n    slot 0: WOOL:13 x1 \"a\" [, State: LOBBY, Players: 0/4, ]"
                + "\n    slot 1: WOOL:10 x1 \"b\" [, State: SETUP, ]"));
        // Clicking an arena still in SETUP does nothing and leaves the menu open.
        bob.click(1);
        assertTrue(bob.info().contains("open"));
        // Clicking the LOBBY arena moves bob to its lobby at 100 in survival mode and closes the
        // menu.
        bob.click(0);
        assertTrue(bob.info().startsWith("bob: world 100.0 64.0 100.0, SURVIVAL"));
        assertFalse(bob.info().contains("open"));
    }

    @Test
    void clickedItemsStay() {
        // With no menu open the click hits the player's own inventory, and the compass must stay.
        admin.click(4);
        assertTrue(admin.info().contains("slot 4: COMPASS"));
    }

    @Test
    void fullArenaRefuses() throws Exception {
        // Max 2 lets p0 and p1 in and refuses p2, even though min is 3.
        setUpArena("a", 3, 2);
        restart();
        join(0, "p0", "p1", "p2");
        assertEquals(0, said("p1", "This Arena is full"));
        assertEquals(1, said("p2", "This Arena is full"));
    }

    @Test
    void runningArenaTakesSpectators() throws Exception {
        List<StandinPlayer> players = play("p0", "p1");
        run(admin, "tnttag arena list");
        assertEquals(1, said("admin", " () a - INGAME"));
        StandinPlayer carl = server.join("carl", false);
        carl.use(4);
        // A running arena shows as wool 14 with its players at 2 of 2.
        assertTrue(carl.info().contains("slot 0: WOOL:14 x1 \"a\" [, State: INGAME, Players: 2/2, ]"));
        // Joining a running arena makes carl a spectator placed at the arena's lobby.
        carl.click(0);
        assertTrue(carl.info().startsWith("carl: world 100.0 64.0 100.0, SURVIVAL"));
        assertTrue(TNTTagPlugin.getGameManager().getGames().get(0).getSpectators().contains(carl));
        // Once both players leave, the arena goes back to LOBBY within 21 seconds and the
        // spectator is sent to the main lobby.
        players.forEach(player -> run(player, "tnttag leave"));
        server.tick(20 * 21);
        run(admin, "tnttag arena list");
        assertEquals(1, said("admin", " () a - LOBBY"));
        assertTrue(carl.info().startsWith("carl: world 10.0 64.0 10.0, ADVENTURE"));
    }

    @Test
    void leaveSendsBackToTheMainLobby() throws Exception {
        setUpArena("a", 2, 2);
        restart();
        StandinPlayer bob = join(0, "bob").get(0);
        // An extra argument makes the command fail, which sends the usage line.
        run(bob, "tnttag leave now");
        assertEquals(1, said("bob", "/tnttag [arena|setmainlobby|leave]"));
        run(bob, "tnttag leave");
        assertTrue(bob.info().startsWith("bob: world 10.0 64.0 10.0, ADVENTURE"));
        assertTrue(bob.info().contains("slot 4: COMPASS"));
        assertTrue(TNTTagPlugin.getGameManager().getGames().get(0).getPlayers().isEmpty());
        admin.use(4);
        // The menu count drops back to 0/2 once bob leaves.
        assertTrue(admin.info().contains("Players: 0/2"));
        // Leaving again while in no game must print nothing at all.
        int lines = server.log.size();
        run(bob, "tnttag leave");
        assertEquals(lines, server.log.size());
    }

    @Test
    void countdownStartsTheGameOnce() throws Exception {
        setUpArena("a", 2, 3);
        restart();
        List<StandinPlayer> players = join(0, "p0");
        // With min 2, one player waits 5 seconds and no countdown starts.
        server.tick(20 * 5);
        assertEquals(0, said("p0", "seconds left"));
        // p2 joins and leaves at once, so p1 is the second player still in; "Game started!" must
        // then appear only once.
        run(join(0, "p2").get(0), "tnttag leave");
        players.addAll(join(0, "p1"));
        server.tick(1);
        // One tick after p1 joins, the level shows the 30 seconds left and the experience bar is
        // full.
        assertTrue(players.get(0).info().contains("level 30, exp 1.0"));
        assertEquals(1, said("p1", "there are 30 seconds left"));
        server.tick(20 * 10);
        assertEquals(1, said("p1", "there are 20 seconds left"));
        server.tick(20 * 20);
        assertEquals(1, said("p0", "Game started!"));
        assertEquals(1, said("p1", "Game started!"));
        server.tick(1);
        for (StandinPlayer player : players) {
            assertTrue(player.info().startsWith(player.getName() + ": world 200.0 64.0 200.0, SURVIVAL"));
            // During play walk speed is 0.5, against 0.2 in lobbies, and the list name carries a
            // colour code.
            assertTrue(player.info().contains("level 19, exp 0.0, walk speed 0.5, list name &"));
        }
        // Two players give one holder, half rounded down.
        assertEquals(1, holders(players).size());
    }

    @Test
    void halfThePlayersRoundedDownGetTnt() throws Exception {
        // Three players still give one holder: 3 / 2 rounds down to 1.
        List<StandinPlayer> holders = holders(play("p0", "p1", "p2"));
        assertEquals(1, holders.size());
        // The holder's list name is coloured with &c, and the TNT also fills slot 0.
        assertTrue(holders.get(0).info().contains("list name &c" + holders.get(0).getName()));
        assertTrue(holders.get(0).info().contains("slot 0: TNT:0 x576"));
    }

    @Test
    void hitsPassTntOnlyFromHolderToNonHolder() throws Exception {
        // A second arena stays in its lobby; its game leaves this game's hits alone.
        setUpArena("b", 2, 2);
        List<StandinPlayer> players = play("p0", "p1");
        StandinPlayer holder = holders(players).get(0);
        // other is whichever of the two players does not hold the TNT.
        StandinPlayer other = players.get(holder == players.get(0) ? 1 : 0);
        // A hit from a non-holder passes nothing; the holder keeps the TNT.
        other.hit(holder);
        assertEquals(holder, holders(players).get(0));
        // Hitting a player outside the game gives no TNT.
        holder.hit(admin);
        assertFalse(admin.info().contains("helmet: TNT"));
        holder.hit(other);
        assertEquals(Arrays.asList(other), holders(players));
        assertEquals(1, said(holder.getName(), "You have tagged " + other.getName()));
        assertEquals(1, said(other.getName(), "You have tagged by " + holder.getName()));
        // A tagging hit does no damage unless the holder's user is set to heat, as in the next
        // three lines, where it costs 1 health.
        assertTrue(other.info().contains("health 20.0"));
        TNTTagPlugin.getUserManager().getUser(holder).setHeat(true);
        holder.hit(other);
        assertTrue(other.info().contains("health 19.0"));
    }

    @Test
    void hitsInALobbyAreCancelled() throws Exception {
        StandinPlayer bob = server.join("bob", false);
        // Bob hits admin outside any game and admin's health must stay at 20.
        bob.hit(admin);
        setUpArena("a", 3, 3);
        restart();
        List<StandinPlayer> players = join(0, "p0", "p1");
        // Hits between players waiting in an arena lobby are cancelled too.
        players.get(0).hit(players.get(1));
        assertTrue(admin.info().contains("health 20.0"));
        assertTrue(players.get(1).info().contains("health 20.0"));
    }

    @Test
    void explosionsGiveNewRoundsThenAWinnerAndTheEnd() throws Exception {
        List<StandinPlayer> players = play("p0", "p1", "p2");
        StandinPlayer first = holders(players).get(0);
        // 21 seconds after the start the first holder explodes and becomes a spectator; a new
        // round gives one of the two left the TNT.
        server.tick(20 * 21);
        assertEquals(1, said(first.getName(), "BOOM!"));
        assertTrue(first.info().contains("SPECTATOR"));
        assertEquals(1, holders(players).size());
        StandinPlayer second = holders(players).get(0);
        server.tick(20 * 21);
        assertEquals(1, said(second.getName(), "BOOM!"));
        // After the second explosion one player remains and the win goes to everyone, admin
        // included.
        assertEquals(1, said("admin", "has won"));
        // Five seconds later all three are back at the main lobby with the compass, none marked
        // dead, and the arena is LOBBY again.
        server.tick(20 * 5);
        for (StandinPlayer player : players) {
            assertTrue(player.info().startsWith(player.getName() + ": world 10.0 64.0 10.0, ADVENTURE"));
            assertTrue(player.info().contains("slot 4: COMPASS"));
            assertFalse(TNTTagPlugin.getUserManager().getUser(player).isDead());
        }
        run(admin, "tnttag arena list");
        assertEquals(1, said("admin", " () a - LOBBY"));
    }

    @Test
    void oneArenasExplosionLeavesTheOtherGame() throws Exception {
        setUpArena("a", 2, 2);
        setUpArena("b", 2, 2);
        restart();
        // "a" starts 30 seconds after its players join and explodes about 20 seconds later, near
        // second 50; "b" joins at second 10, so its blast falls near second 60.
        join(0, "a0", "a1");
        server.tick(20 * 10);
        join(1, "b0", "b1");
        // At second 55 only arena a has exploded, so one BOOM; by second 70 both games have a
        // winner.
        server.tick(20 * 45);
        assertEquals(1, said(null, "BOOM!"));
        server.tick(20 * 15);
        assertEquals(2, said("admin", "has won"));
    }

    @Test
    void explosionsBreakNoBlocks() throws Exception {
        setUpArena("a", 2, 2);
        restart();
        List<Block> blocks = new ArrayList<>(Arrays.asList(new Block() {
        }));
        // The plug-in's listener must empty the block list, so an explosion breaks nothing.
        server.callEvent(new EntityExplodeEvent(blocks));
        assertTrue(blocks.isEmpty());
    }

    @Test
    void editedMessagesAreKept() throws Exception {
        File messages = new File(dir, "plugins/TNTTag/messages.yml");
        // A pre-written messages.yml is kept: the edited key survives with %player% filled in, and
        // missing keys such as tnt-explode are added from the defaults.
        Files.write(messages.toPath(), "join-server: '&bwelcome %player%'\n".getBytes());
        restart();
        server.join("bob", false);
        assertEquals(1, said("bob", "[TnTTag] welcome bob"));
        assertEquals("&bwelcome %player%", file("messages.yml").getString("join-server"));
        assertEquals("&cBOOM!", file("messages.yml").getString("tnt-explode"));
    }
}
