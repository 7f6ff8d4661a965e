/*
 * Handles the /tnttag command for in-game players through a chain of nested if/else branches on
 * args[0] and then args[1]. Holders of itnttag.admin can create, delete and edit arenas through
 * the shared ArenaManager and set the main lobby; any player can use leave, which hands off to the
 * Game of the player's TNTUser. Each arena edit changes the live Arena object from the manager's
 * list and then calls saveArenas, so the change is on disk at once and seen by anything else
 * holding that arena. Most bad input gets a red usage line and stops there.
 */
package tk.cynetix.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.cynetix.TNTTagPlugin;
import tk.cynetix.arena.Arena;
import tk.cynetix.game.Game;
import tk.cynetix.user.TNTUser;

public class MainCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks are refused, since every subcommand needs a player for
        // location, permission or game state.
        if(!(sender instanceof Player)) {
            sender.sendMessage("§ciTNT-Tag by ExampleAuthor");
            sender.sendMessage("§cthis command can only be performed by player");
            return true;
        }
        Player p = (Player)sender;
        // label is the name actually typed, so running the command through any other alias skips
        // the whole body and returns true with no reply.
        if(label.equalsIgnoreCase("tnttag")) {
            // Bare /tnttag prints help; non-admins see only leave.
            if(args.length == 0) {
                if(p.hasPermission("itnttag.admin")) {
                    p.sendMessage("§8§m-+------------------------+-");
                    p.sendMessage(" §7[] §9/tnttag arena");
                    p.sendMessage(" §7[] §9/tnttag setmainlobby");
                    p.sendMessage(" §7[] §9/tnttag leave");
                    p.sendMessage("§8§m-+------------------------+-");
                }else{
                    p.sendMessage("§8§m-+------------------------+-");
                    p.sendMessage(" §7[] §9/tnttag leave");
                    p.sendMessage("§8§m-+------------------------+-");
                }
            }else{
                // args[0] picks the branch, arena, setmainlobby or leave; anything else falls
                // through with no reply.
                if(args[0].equalsIgnoreCase("arena")) {
                    // Without the admin permission the arena branch sends nothing at all.
                    if(p.hasPermission("itnttag.admin")) {
                        if(args.length == 1) {
                            p.sendMessage("§8§m-+-----------------------------+-");
                            p.sendMessage(" §7[] §9/tnttag arena create <name>");
                            p.sendMessage(" §7[] §9/tnttag arena delete <name>");
                            p.sendMessage(" §7[] §9/tnttag arena setlobby <name>");
                            p.sendMessage(" §7[] §9/tnttag arena setspawn <name>");
                            p.sendMessage(" §7[] §9/tnttag arena setminplayers <name> <n>");
                            p.sendMessage(" §7[] §9/tnttag arena setmaxplayers <name> <n>");
                            p.sendMessage(" §7[] §9/tnttag arena list");
                            p.sendMessage("§8§m-+-----------------------------+-");
                        }else{
                            // args[1] picks the arena action; each action checks its own argument
                            // count before reading the name.
                            if(args[1].equalsIgnoreCase("create")) {
                                // Exactly three arguments: arena, create and the name, with no dot
                                // (arenas.yml would split it into sections). This check runs
                                // before the name is read, so args[2] cannot go out of bounds.
                                if(args.length != 3 || args[2].contains(".")) {
                                    p.sendMessage(" §4§l! §c/tnttag arena create <name>");
                                    return true;
                                }
                                String name = args[2];
                                // The existence check ignores case, so creating Foo is refused
                                // while foo exists.
                                if(TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                    p.sendMessage(" §4§l! §cthis arena already exist");
                                    return true;
                                }
                                // createArena saves at once, so the new arena, in SETUP, is
                                // written to arenas.yml straight away.
                                TNTTagPlugin.getArenaManager().createArena(name);
                                p.sendMessage(" §2§l! §aArena saved");
                            }else{
                                if(args[1].equalsIgnoreCase("delete")) {
                                    // Delete takes exactly one name; more words, such as a name
                                    // with spaces, get the usage line.
                                    if(args.length != 3) {
                                        p.sendMessage(" §4§l! §c/tnttag arena delete <name>");
                                        return true;
                                    }
                                    String name = args[2];
                                    if(!TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                        p.sendMessage(" §4§l! §cthis arena not exist");
                                        return true;
                                    }
                                    // removeArena rewrites arenas.yml, so the arena does not come
                                    // back on the next load.
                                    TNTTagPlugin.getArenaManager().removeArena(name);
                                    p.sendMessage(" §2§l! §aArena removed");
                                }else{
                                    if(args[1].equalsIgnoreCase("setlobby")) {
                                        if(args.length != 3) {
                                            p.sendMessage(" §4§l! §c/tnttag arena setlobby <name>");
                                            return true;
                                        }
                                        String name = args[2];
                                        if(!TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                            p.sendMessage(" §4§l! §cthis arena not exist");
                                            return true;
                                        }
                                        Arena arena = TNTTagPlugin.getArenaManager().getArena(name);
                                        // The lobby becomes the player's location at the moment
                                        // the command runs. The arena's state stays as it is; a
                                        // SETUP arena only loads as LOBBY once all four values are
                                        // saved and arenas.yml is loaded again.
                                        arena.setLobby(p.getLocation());
                                        p.sendMessage(" §2§l! §aArena lobby saved");
                                        TNTTagPlugin.getArenaManager().saveArenas();
                                    }else{
                                        if(args[1].equalsIgnoreCase("setspawn")) {
                                            if(args.length != 3) {
                                                p.sendMessage(" §4§l! §c/tnttag arena setspawn <name>");
                                                return true;
                                            }
                                            String name = args[2];
                                            if(!TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                                p.sendMessage(" §4§l! §cthis arena not exist");
                                                return true;
                                            }
                                            Arena arena = TNTTagPlugin.getArenaManager().getArena(name);
                                            arena.setSpawn(p.getLocation());
                                            p.sendMessage(" §2§l! §aArena spawn saved");
                                            TNTTagPlugin.getArenaManager().saveArenas();
                                        }else{
                                            if(args[1].equalsIgnoreCase("setminplayers")) {
                                                // The number check runs before the existence check,
                                                // so a bad number gets the usage line even for an
                                                // unknown arena. The pattern takes an optional minus
                                                // and one to nine digits, so parseInt below cannot
                                                // overflow: 999999999 fits in an int, while
                                                // ten-digit input such as 3000000000 is refused
                                                // here.
                                                if(args.length != 4 || !args[3].matches("-?\\d{1,9}")) {
                                                    p.sendMessage(" §4§l! §c/tnttag arena setminplayers <name> <n>");
                                                    return true;
                                                }
                                                String name = args[2];
                                                if(!TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                                    p.sendMessage(" §4§l! §cthis arena not exist");
                                                    return true;
                                                }
                                                // Negative values and 0 pass the pattern; a 0 is
                                                // saved as is and loadarenas treats it as missing,
                                                // so for example setminplayers arena1 0 followed by
                                                // a restart brings arena1 back in SETUP.
                                                int n = Integer.parseInt(args[3]);
                                                Arena arena = TNTTagPlugin.getArenaManager().getArena(name);
                                                arena.setMinPlayers(n);
                                                p.sendMessage(" §2§l! §aArena min players saved");
                                                TNTTagPlugin.getArenaManager().saveArenas();
                                            }else{
                                                if(args[1].equalsIgnoreCase("setmaxplayers")) {
                                                    // Same format rule as setminplayers, so the same
                                                    // overflow bound holds.
                                                    if(args.length != 4 || !args[3].matches("-?\\d{1,9}")) {
                                                        p.sendMessage(" §4§l! §c/tnttag arena setmaxplayers <name> <n>");
                                                        return true;
                                                    }
                                                    String name = args[2];
                                                    if(!TNTTagPlugin.getArenaManager().doesArenaExist(name)) {
                                                        p.sendMessage(" §4§l! §cthis arena not exist");
                                                        return true;
                                                    }
                                                    // As with min players, 0 here makes the arena load
                                                    // back in SETUP next time.
                                                    int n = Integer.parseInt(args[3]);
                                                    Arena arena = TNTTagPlugin.getArenaManager().getArena(name);
                                                    arena.setMaxPlayers(n);
                                                    p.sendMessage(" §2§l! §aArena max players saved");
                                                    TNTTagPlugin.getArenaManager().saveArenas();
                                                }else{
                                                    // An arena action matching none of these names gets
                                                    // no reply.
                                                    if(args[1].equalsIgnoreCase("list")) {
                                                        if(args.length != 2) {
                                                            p.sendMessage(" §4§l! §c/tnttag arena list");
                                                            return true;
                                                        }
                                                        // One message with line breaks: a header, then one
                                                        // line per arena in list order with its name and
                                                        // state enum name, such as SETUP or LOBBY; with no
                                                        // arenas only the header is sent.
                                                        StringBuilder builder = new StringBuilder();
                                                        builder.append("§3Arenas: \n");
                                                        for(Arena arena : TNTTagPlugin.getArenaManager().getArenas()) {
                                                            builder.append(" §8() §9" + arena.getName() + " §7- §b" + arena.getState() + "\n");
                                                        }
                                                        p.sendMessage(builder.toString());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    if(args[0].equalsIgnoreCase("setmainlobby")) {
                        // Non-admins get no reply, and with extra arguments nothing is saved or
                        // sent.
                        if(!p.hasPermission("itnttag.admin")) return true;
                        if(args.length == 1) {
                            // The player's current location becomes the main lobby in config.yml,
                            // where resetPlayer reads it.
                            TNTTagPlugin.setMainLobby(p);
                            p.sendMessage(" §2§l! §aMain Lobby saved");
                        }
                    }else{
                        if(args[0].equalsIgnoreCase("leave")) {
                            // Returning false makes Bukkit send the command's usage message from
                            // plugin.yml.
                            if(args.length != 1) return false;
                            TNTUser user = TNTTagPlugin.getUserManager().getUser(p);
                            // Only a player inside a game is affected; for anyone else leave does
                            // nothing and sends nothing, and quit receives the Player to do the
                            // leaving.
                            if(user.isIngame()) {
                                Game game = user.getGame();
                                game.quit(p);
                            }
                        }
                    }
                }
            }
        }
        // Every branch that reaches here has done its work, so Bukkit prints no usage text.
        return true;
    }
}
