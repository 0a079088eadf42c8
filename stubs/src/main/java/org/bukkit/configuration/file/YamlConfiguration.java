/*
 * Parses with SnakeYAML and dumps in block style, prefixing each header line with a hash.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration, read and written through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions() { };

    public YamlConfigurationOptions options() { return options; }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        root.clear();
        if (loaded instanceof Map) {
            // Only top-level keys become strings; nested maps keep SnakeYAML's keys, so a numeric
            // nested key is not found by a dotted path, unlike Bukkit.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                root.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (loaded != null) {
            throw new InvalidConfigurationException("Top level is not a Map.", null);
        }
    }

    @Override
    public String saveToString() {
        Map<String, Object> out = new LinkedHashMap<>(root);
        if (options.copyDefaults()) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                out.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder header = new StringBuilder();
        if (options.header() != null) {
            for (String line : options.header().split("\n")) {
                header.append("# ").append(line).append('\n');
            }
        }
        return header + (out.isEmpty() ? "" : new Yaml(dumper).dump(out));
    }

    /** Loads the file, or gives an empty configuration when it is missing or unreadable, as Bukkit does. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            if (file.exists()) System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
