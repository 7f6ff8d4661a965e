// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, CommandSender {

    String getDisplayName();

    void setPlayerListName(String name);

    UUID getUniqueId();

    Location getLocation();

    boolean teleport(Location location);

    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    void updateInventory();

    void setGameMode(GameMode mode);

    void setHealth(double health);

    double getMaxHealth();

    void setFoodLevel(int value);

    void setLevel(int level);

    void setExp(float exp);

    void setWalkSpeed(float value);
}
