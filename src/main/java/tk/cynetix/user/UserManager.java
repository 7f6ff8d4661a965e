/*
 * Keeps the list of users, seeded with everyone online when it is built, and adds new players only
 * when no user matches them yet.
 */
package tk.cynetix.user;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UserManager {

    private List<TNTUser> users =  new ArrayList<>();

    public UserManager(){
        for(Player p : Bukkit.getOnlinePlayers()){
            users.add(new TNTUser(p.getUniqueId()));
        }

    }

    public List<TNTUser> getUsers() {
        return users;
    }

    /**
     * Linear scan matching the live Player by reference; returns null when no user matches, and
     * users of offline players never match an online player.
     */
    public TNTUser getUser(Player p){
        for(TNTUser user : users){
            if (user.getPlayer() == p) {
                return user;
            }
        }
        return null;
    }


    public void addPlayer(Player p){
        if(getUser(p) ==null){
            users.add(new TNTUser(p.getUniqueId()));
        }
    }


}
