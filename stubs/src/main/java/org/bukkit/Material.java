package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the materials that this server's worlds and the plug-in's
 * configured items use, under their 1.16 names.
 */
public enum Material {
    AIR, GRASS_BLOCK, STONE, DIRT, PLAYER_HEAD, FIREWORK_ROCKET, ENDER_PEARL, ENDER_EYE, LIME_DYE, GRAY_DYE,
    PAPER, FEATHER, SADDLE, ELYTRA, NAME_TAG, NETHER_STAR, BARRIER, ARROW, MAGMA_CREAM, BLAZE_ROD, BOOK,
    CLOCK, COMPASS, DIAMOND, EMERALD, WHITE_WOOL, RED_WOOL, BLACK_WOOL, BLUE_WOOL, BROWN_WOOL, CYAN_WOOL,
    GRAY_WOOL, GREEN_WOOL, LIGHT_BLUE_WOOL, LIGHT_GRAY_WOOL, LIME_WOOL, MAGENTA_WOOL, ORANGE_WOOL, PINK_WOOL,
    PURPLE_WOOL, YELLOW_WOOL, OAK_DOOR;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public short getMaxDurability() { return 0; }

    public boolean isBlock() { return name().endsWith("_WOOL") || this == GRASS_BLOCK || this == STONE || this == DIRT; }
}
