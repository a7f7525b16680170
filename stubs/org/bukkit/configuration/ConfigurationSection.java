// Stand-in for Bukkit.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ConfigurationSection {

	private final Map<String, Object> map;

	public Object get(String path) {
		Object value = map;

		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;

		return value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.", 2);

		if (keys.length == 1)
			map.put(path, value);
		else
			new ConfigurationSection((Map<String, Object>) map.computeIfAbsent(keys[0], key -> new LinkedHashMap<>())).set(keys[1], value);
	}

	public String getString(String path) {
		return isString(path) ? (String) get(path) : null;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/**
	 * deep is ignored in this stub, unlike Bukkit, which with true also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

}
