package tk.cynetix.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import tk.cynetix.TNTTagPlugin;

/**
 * Registers and resets each player who joins the server, and tells everyone.
 */
public class UserListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Tests expect the player then at the main lobby, in adventure mode, holding the compass.
        TNTTagPlugin.resetPlayer(e.getPlayer());
        TNTTagPlugin.getMsgFile().broadcast("join-server", e.getPlayer());
    }
}
