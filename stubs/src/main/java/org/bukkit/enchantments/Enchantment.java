package org.bukkit.enchantments;

/** Stand-in for Bukkit's Enchantment: a named enchantment with its maximum level. */
public abstract class Enchantment {
    public static final Enchantment ARROW_DAMAGE = new Simple("ARROW_DAMAGE", 5);
    public static final Enchantment DURABILITY = new Simple("DURABILITY", 3);

    public abstract String getName();

    public abstract int getMaxLevel();

    /**
     * Gives the bare name; Bukkit's toString gives Enchantment[key, name].
     */
    @Override
    public String toString() { return getName(); }

    private static final class Simple extends Enchantment {
        private final String name;
        private final int maxLevel;

        Simple(String name, int maxLevel) {
            this.name = name;
            this.maxLevel = maxLevel;
        }

        @Override
        public String getName() { return name; }

        @Override
        public int getMaxLevel() { return maxLevel; }
    }
}
