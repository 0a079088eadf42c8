package org.bukkit;

/** Stand-in for Bukkit's Color: an RGB value. */
public final class Color {
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color AQUA = fromRGB(0x00FFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * Masks off high bits, where Bukkit's fromRGB throws on them.
     */
    public static Color fromRGB(int rgb) { return new Color(rgb & 0xFFFFFF); }

    public int asRGB() { return rgb; }

    @Override
    public boolean equals(Object o) { return o instanceof Color && ((Color) o).rgb == rgb; }

    @Override
    public int hashCode() { return rgb; }

    @Override
    public String toString() { return String.format("#%06X", rgb); }
}
