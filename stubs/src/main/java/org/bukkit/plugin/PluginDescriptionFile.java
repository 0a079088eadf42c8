package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's PluginDescriptionFile: name, main class, version and commands of plugin.yml. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        // Bukkit throws the checked InvalidDescriptionException here and also rejects a name with
        // invalid characters; this stub throws IllegalArgumentException.
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new IllegalArgumentException("plugin.yml needs name, main and version");
        }
        this.name = map.get("name").toString();
        this.main = map.get("main").toString();
        this.version = map.get("version").toString();
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) map.get("commands");
        this.commands = cmds == null ? Collections.emptyMap() : new LinkedHashMap<>(cmds);
    }

    public String getName() { return name; }

    public String getMain() { return main; }

    public String getVersion() { return version; }

    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
