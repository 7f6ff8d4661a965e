// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public ItemMeta getItemMeta() {
        // This is never null here, even for AIR, for which Bukkit returns null.
        return meta == null ? new Meta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Any meta is stored and true is returned, where Bukkit returns false for meta that does
        // not suit the material.
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Same type, data and meta; the amount may differ. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta);
    }

    private static class Meta implements ItemMeta {

        private String name;
        private List<String> lore;

        public String getDisplayName() {
            return name;
        }

        public void setDisplayName(String name) {
            this.name = name;
        }

        public List<String> getLore() {
            return lore;
        }

        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        @Override
        public Meta clone() {
            try {
                return (Meta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Meta && Objects.equals(name, ((Meta) other).name) && Objects.equals(lore, ((Meta) other).lore);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, lore);
        }
    }
}
