// Stand-in for Paper's API: a YAML file read by dotted path.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class FileConfiguration {
    private final Object root;

    /**
     * Paper's FileConfiguration has no such constructor; it loads through YamlConfiguration
     * instead.
     */
    public FileConfiguration(InputStream in) {
        this.root = new Yaml().load(in);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    private Object get(String path) {
        Object node = this.root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }
}
