// Stand-in for ForineCitizens.
package ixririo.plugins.forine.citizens.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.forine.citizens.bukkit.core.entity.ForineNPC;
import ixririo.plugins.forine.citizens.bukkit.events.ForineNPCClickEvent;

public class ForineCitizens extends JavaPlugin {

	@Getter private static ForineCitizens instance;

	@Getter private final Map<String, ForineNPC> NPC = new LinkedHashMap<>();

	@Override
	public void onEnable() {
		for (String id : getConfig().getConfigurationSection("npc").getKeys(false))
			NPC.put(id, new ForineNPC(id, getConfig().getString("npc." + id)));

		getCommand("npc").setExecutor((sender, label, args) -> Bukkit.getPluginManager().callEvent(new ForineNPCClickEvent(getNPC(args[0]), sender)));

		instance = this;
	}

	public ForineNPC getNPC(String id) {
		return NPC.get(id);
	}

}
