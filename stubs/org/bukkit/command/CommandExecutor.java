// Stand-in for Bukkit.
package org.bukkit.command;

import org.bukkit.entity.Player;

public interface CommandExecutor {

	/**
	 * Bukkit's version takes a CommandSender and a Command and returns boolean.
	 */
	void onCommand(Player sender, String label, String[] args) throws Exception;

}
