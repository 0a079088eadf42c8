package org.bukkit.inventory.meta;

/** Stand-in for Bukkit's SkullMeta. */
public interface SkullMeta extends ItemMeta {
    String getOwner();

    boolean hasOwner();

    /**
     * No setOwningPlayer here, unlike Bukkit.
     */
    @Deprecated
    boolean setOwner(String owner);

    @Override
    SkullMeta clone();
}
