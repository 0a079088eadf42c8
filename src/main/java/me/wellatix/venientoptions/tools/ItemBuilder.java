package me.wellatix.venientoptions.tools;

import java.util.Collections;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the named menu and inventory items. An option's on look carries the enchantment at the
 * given level; its off look is the same item with that enchantment taken away.
 */
public class ItemBuilder {

    private ItemBuilder() {
    }

    public static ItemStack item(Material material, int amount, short data, String name, String lore) {
        ItemStack itemStack = new ItemStack(material, amount, data);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        itemMeta.setLore(Collections.singletonList(lore));
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static ItemStack item(Material material, int amount, short data, String name, String lore, Enchantment enchantment, int level) {
        ItemStack itemStack = item(material, amount, data, name, lore);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static ItemStack item(Material material, int amount, short data, String name, String lore, Enchantment enchantment) {
        ItemStack itemStack = item(material, amount, data, name, lore);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.removeEnchant(enchantment);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * A player head showing the skin of the player named by skull.
     */
    public static ItemStack createSkull(String name, String lore, String skull) {
        ItemStack itemStack = XMaterial.PLAYER_HEAD.parseItem();
        SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
        skullMeta.setOwner(skull);
        skullMeta.setDisplayName(name);
        skullMeta.setLore(Collections.singletonList(lore));
        itemStack.setItemMeta(skullMeta);
        return itemStack;
    }
}
