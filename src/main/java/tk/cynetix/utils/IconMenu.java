/*
 * The constructor creates one inventory and registers the menu as a click listener with the
 * plug-in at once. setOption fills slots with named wool icons. open shows that same inventory to
 * each player, so all viewers share its contents. On a click, the listener checks whether the
 * clicked view's inventory is its own, cancels the click, and hands the player and the icon's
 * display name to the handler, which must pick the option by that name.
 */
package tk.cynetix.utils;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import tk.cynetix.TNTTagPlugin;

/**
 * A chest menu of wool icons. A click on an icon goes to the handler with the icon's name; no
 * click takes an item out of the menu.
 */
public class IconMenu implements Listener {

    private Inventory inventory;
    private OptionClickEventHandler handler;

    public IconMenu(String name, int size, OptionClickEventHandler handler) {
        this.inventory = Bukkit.createInventory(null, size, name);
        this.handler = handler;
        Bukkit.getPluginManager().registerEvents(this, TNTTagPlugin.getInstance());
    }

    /**
     * A slot past the menu size is left out.
     */
    public void setOption(int slot, DyeColor color, String name, String... lore) {
        if (slot >= inventory.getSize()) return;
        ItemStack icon = new ItemBuilder(Material.WOOL, name, lore).getItem();
        // Durability carries the wool colour, so GREEN shows as WOOL:13 in the tests' menu dumps.
        icon.setDurability(color.getWoolData());
        inventory.setItem(slot, icon);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Cancelling comes before the slot check, so clicks on the player's own inventory shown
        // below the menu are blocked too.
        if (!inventory.equals(e.getInventory())) return;
        e.setCancelled(true);
        ItemStack icon = e.getCurrentItem();
        // Raw slots below the menu size are the menu itself; higher ones belong to the player's
        // inventory and are not passed on.
        if (e.getRawSlot() < inventory.getSize() && icon != null) {
            handler.onOptionClick(new OptionClickEvent((Player) e.getWhoClicked(), icon.getItemMeta().getDisplayName()));
        }
    }

    public interface OptionClickEventHandler {
        void onOptionClick(OptionClickEvent event);
    }

    public static class OptionClickEvent {

        private Player player;
        private String name;

        public OptionClickEvent(Player player, String name) {
            this.player = player;
            this.name = name;
        }

        public Player getPlayer() {
            return player;
        }

        public String getName() {
            return name;
        }
    }
}
