// Stand-in for a player on the server (stubs/): what the plug-in sets is kept and shown by info();
// use, click and hit fire the events that a real client's actions would.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {

    private final StandinServer server;
    private final String name;
    private final boolean op;
    private final StandinInventory inventory = new StandinInventory(36, "Inventory");
    private StandinInventory open;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int food = 20, level;
    private float exp, walkSpeed = 0.2F;
    private String listName;

    StandinPlayer(StandinServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = new Location(server.getWorld("world"), 0, 64, 0, 0, 0);
        this.listName = name;
    }

    /** Right-clicks the air holding the item in hotbar slot. */
    public void use(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("hotbar slots are 0 to 8");
        }
        server.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, inventory.getItem(slot)));
    }

    /** Clicks a slot of the inventory open on the screen, or of the own one; unless cancelled the item leaves it. */
    public void click(int slot) {
        StandinInventory clicked = open != null ? open : inventory;
        if (slot < 0 || slot >= clicked.getSize()) {
            throw new IllegalArgumentException("slots are 0 to " + (clicked.getSize() - 1));
        }
        InventoryClickEvent event = new InventoryClickEvent(clicked, this, slot);
        server.callEvent(event);
        if (!event.isCancelled()) {
            clicked.setItem(slot, null);
        }
    }

    /** Hits the victim for 1 damage; unless cancelled the victim loses the event's damage. */
    public void hit(StandinPlayer victim) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, victim, 1);
        server.callEvent(event);
        if (!event.isCancelled()) {
            victim.health = Math.max(0, victim.health - event.getDamage());
        }
    }

    public String info() {
        return name + ": " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ()
                + ", " + gameMode + ", health " + health + ", food " + food + ", level " + level + ", exp " + exp
                + ", walk speed " + walkSpeed + ", list name " + listName.replace(ChatColor.COLOR_CHAR, '&')
                + "\n  helmet: " + StandinInventory.describe(inventory.getHelmet()) + inventory.describe()
                + (open == null ? "" : "\n  open \"" + ChatColor.stripColor(open.getTitle()) + "\":" + open.describe().replace("\n", "\n  "));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void setPlayerListName(String name) {
        listName = name == null ? this.name : name;
    }

    @Override
    public UUID getUniqueId() {
        // This is always the offline-mode UUID of the name; an online-mode server would give the
        // account's UUID instead.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** A null location leaves the player where they are. */
    @Override
    public boolean teleport(Location to) {
        if (to == null) {
            return false;
        }
        location = to;
        return true;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission is granted to an op and refused to others, with none of Bukkit's
        // permission defaults or attachments.
        return op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Unlike Bukkit, no InventoryOpenEvent is fired, and the returned view holds nothing.
        open = (StandinInventory) inventory;
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        // Unlike Bukkit, no InventoryCloseEvent is fired.
        open = null;
    }

    /**
     * This does nothing here; Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void setHealth(double health) {
        // Any value is stored, where Bukkit throws for health below 0 or above the maximum.
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }
}
