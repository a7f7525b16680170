// Stand-in for Bukkit.
package org.bukkit.entity;

import lombok.Data;

import org.bukkit.plugin.java.JavaPlugin;

@Data
public class Player {

	private final String name;
	private boolean op;

	/**
	 * Prints to System.out here; Bukkit messages the player instead.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] data) {
		System.out.println("[" + name + "] " + channel + ": " + new String(data));
	}

}
