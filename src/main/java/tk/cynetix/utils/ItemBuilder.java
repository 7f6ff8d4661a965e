/*
 * Makes one stack of the material and writes the name and lore into its meta, which has to be set
 * back on the item to take effect.
 */
package tk.cynetix.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One item with a display name and lore.
 */
public class ItemBuilder {

    private ItemStack item;

    public ItemBuilder(Material material, String name, String... lore) {
        this.item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
    }

    public ItemStack getItem() {
        return item;
    }
}
