package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInItemMeta;

/** Stand-in for Bukkit's ItemStack: type, amount, durability and a copy-on-read meta. */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    @Deprecated
    public short getDurability() { return durability; }

    @Deprecated
    public void setDurability(short durability) { this.durability = durability; }

    public boolean hasItemMeta() { return meta != null; }

    /** A copy, as in Bukkit: changes show on the item only through setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == null || type == Material.AIR) return null;
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // Always true in this stub, while Bukkit returns false for meta that does not fit the
        // item's type.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && stack.durability == durability && Objects.equals(meta, stack.meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, durability, meta); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        // Bukkit wraps its text as ItemStack{TYPE x N, meta}.
        return type + " x" + amount + (durability != 0 ? " data " + durability : "") + (meta == null ? "" : " " + meta);
    }
}
