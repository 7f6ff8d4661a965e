// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Values in nested maps, reached by dotted paths; defaults answer for paths that are not set. */
public abstract class FileConfiguration {

    protected final Map<String, Object> root = new LinkedHashMap<>();
    /**
     * Defaults are kept flat by full path here, so a parent path of a default gives null, unlike
     * Bukkit, where it gives a section.
     */
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public Object get(String path) {
        Object value = find(path);
        return value != null ? value : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        // This section answers only getKeys, ignoring deep and listing direct keys alone, unlike
        // Bukkit, where getKeys(true) adds nested paths.
        return value instanceof Map ? deep -> new LinkedHashSet<>(((Map<String, Object>) value).keySet()) : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                if (value == null) {
                    return;
                }
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** With copyDefaults on, defaults whose path is not set are written too. */
    public void save(File file) throws IOException {
        if (options.copyDefaults()) {
            defaults.forEach((path, value) -> {
                if (find(path) == null) {
                    set(path, value);
                }
            });
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
