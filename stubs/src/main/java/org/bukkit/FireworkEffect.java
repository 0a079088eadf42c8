/*
 * Keeps only colours, fade colours and shape, without Bukkit's flicker and trail, and its getters
 * give modifiable lists where Bukkit's are immutable.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Bukkit's FireworkEffect: colours, fade colours and shape of one burst. */
public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    FireworkEffect(List<Color> colors, List<Color> fadeColors, Type type) {
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.type = type;
    }

    public static Builder builder() { return new Builder(); }

    public List<Color> getColors() { return colors; }

    public List<Color> getFadeColors() { return fadeColors; }

    public Type getType() { return type; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FireworkEffect)) return false;
        FireworkEffect e = (FireworkEffect) o;
        return colors.equals(e.colors) && fadeColors.equals(e.fadeColors) && type == e.type;
    }

    @Override
    public int hashCode() { return colors.hashCode() * 31 + fadeColors.hashCode() + type.hashCode(); }

    @Override
    public String toString() { return type + " " + colors + " fade " + fadeColors; }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder withColor(Color color) { colors.add(color); return this; }

        public Builder withFade(Color color) { fadeColors.add(color); return this; }

        public Builder with(Type type) { this.type = type; return this; }

        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Must have at least one color");
            return new FireworkEffect(new ArrayList<>(colors), new ArrayList<>(fadeColors), type);
        }
    }
}
