/*
 * Holds only the header and the copy-defaults flag, which starts false.
 */
package org.bukkit.configuration.file;

/** Stand-in for Bukkit's YamlConfigurationOptions: the header and whether defaults are saved. */
public class YamlConfigurationOptions {
    private String header;
    private boolean copyDefaults;

    protected YamlConfigurationOptions() {
    }

    public String header() { return header; }

    public YamlConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public boolean copyDefaults() { return copyDefaults; }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
