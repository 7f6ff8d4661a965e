// Stand-in for a server's inventory (stubs/): numbered slots, and a helmet slot for a player's.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

class StandinInventory implements PlayerInventory {

    private final ItemStack[] items;
    private final String title;
    private ItemStack helmet;

    StandinInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Each stack goes to the first empty slot; those that find none are handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Unlike Bukkit, a stack is never merged into a similar stack already held, so a
            // part-filled slot is never topped up.
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                left.put(i, add[i]);
            } else {
                items[slot] = add[i];
            }
        }
        return left;
    }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("too many items");
        }
        clear();
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public ItemStack getHelmet() {
        return helmet;
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    /** Boots, leggings, chestplate, helmet; null takes all off. */
    @Override
    public void setArmorContents(ItemStack[] armor) {
        // Only the helmet is kept: boots, leggings and chestplate are dropped, where Bukkit sets
        // all four armour slots.
        helmet = armor == null ? null : armor[3];
    }

    /** The filled slots, one line each. */
    String describe() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append("\n  slot ").append(i).append(": ").append(describe(items[i]));
            }
        }
        return text.toString();
    }

    static String describe(ItemStack item) {
        if (item == null) {
            return "none";
        }
        ItemMeta meta = item.getItemMeta();
        return item.getType() + ":" + item.getDurability() + " x" + item.getAmount()
                + (meta.getDisplayName() == null ? "" : " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"")
                + (meta.getLore() == null ? "" : " " + ChatColor.stripColor(meta.getLore().toString()));
    }
}
