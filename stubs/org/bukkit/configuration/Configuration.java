// Stand-in for Bukkit.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration extends ConfigurationSection {

	public Configuration(Map<String, Object> map) {
		super(map);
	}

}
