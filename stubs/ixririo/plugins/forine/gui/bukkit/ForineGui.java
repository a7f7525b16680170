// Stand-in for ForineGui.
package ixririo.plugins.forine.gui.bukkit;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public class ForineGui extends JavaPlugin {

	@Getter private static ForineGui instance;

	@Override
	public void onEnable() {
		instance = this;
	}

	public int getOnline(String mode) {
		Object online = getConfig().get("online." + mode);

		return online instanceof Integer ? (Integer) online : -1;
	}

}
