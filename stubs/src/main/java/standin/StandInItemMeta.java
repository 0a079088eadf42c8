/*
 * One meta object here serves as both skull and firework meta for any item, while Bukkit gives
 * each kind of item its own meta class.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** The stand-in server's item meta: name, lore, enchantments, skull owner and firework effects. */
public class StandInItemMeta implements SkullMeta, FireworkMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private String owner;
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    @Override
    public boolean hasDisplayName() { return displayName != null; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { this.displayName = name; }

    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public boolean hasEnchants() { return !enchants.isEmpty(); }

    @Override
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < 1 || level > ench.getMaxLevel())) return false;
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }

    @Override
    public String getOwner() { return owner; }

    @Override
    public boolean hasOwner() { return owner != null; }

    @Override
    public boolean setOwner(String owner) {
        // Any name is taken here, while Bukkit's skull meta returns false for a name longer than
        // 16 characters.
        this.owner = owner;
        return true;
    }

    @Override
    public void addEffect(FireworkEffect effect) { effects.add(effect); }

    @Override
    public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }

    @Override
    public int getPower() { return power; }

    @Override
    public void setPower(int power) {
        if (power < 0 || power > 127) throw new IllegalArgumentException("Power must be in 0-127");
        this.power = power;
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.owner = owner;
        copy.effects = new ArrayList<>(effects);
        copy.power = power;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandInItemMeta)) return false;
        StandInItemMeta m = (StandInItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && Objects.equals(owner, m.owner) && effects.equals(m.effects) && power == m.power;
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, enchants, owner, effects, power); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        if (displayName != null) s.append("name='").append(displayName).append("'");
        if (hasLore()) s.append(" lore=").append(lore);
        if (hasEnchants()) s.append(" enchants=").append(enchants);
        if (owner != null) s.append(" skull=").append(owner);
        if (!effects.isEmpty()) s.append(" firework=").append(effects).append(" power=").append(power);
        return s.toString().trim();
    }
}
