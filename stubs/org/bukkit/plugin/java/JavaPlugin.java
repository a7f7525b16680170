// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final Path file = Paths.get("plugins", getClass().getSimpleName(), "config.yml");
	private Map<String, Object> values;
	private Configuration config;

	public abstract void onEnable();

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	@SneakyThrows
	public Configuration getConfig() {
		// Reads only the file on disk; Bukkit also sets the jar's config.yml as defaults.
		if (config == null)
			config = new Configuration(values = Files.exists(file) ? new Yaml().load(new String(Files.readAllBytes(file), "UTF-8")) : new LinkedHashMap<>());

		return config;
	}

	@SneakyThrows
	public void saveConfig() {
		Files.write(file, new Yaml().dump(values).getBytes("UTF-8"));
	}

	@SneakyThrows
	public void saveDefaultConfig() {
		Files.createDirectories(file.getParent());

		if (!Files.exists(file))
			Files.copy(getClass().getResourceAsStream("/config.yml"), file);
	}

	public PluginCommand getCommand(String name) {
		return executor -> Bukkit.getCommands().put(name, executor);
	}

	public interface PluginCommand {
		void setExecutor(CommandExecutor executor);
	}

}
