/*
 * Plugin entry point that links NPC features to the ForineCitizens NPC system. On enable it saves
 * the default config, registers a listener that opens the gifts or quests menu for the NPC ids
 * stored under those keys, and binds the npc-feature command. Connectors are loaded from the
 * connectors section only once ForineCitizens has an instance, and addConnector keeps at most one
 * NPCConnector per NPC id.
 */
package ixririo.plugins.forine.bukkit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.commons.Sched;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.commands.reflective.CommandPerformer;
import ixririo.plugins.forine.citizens.bukkit.ForineCitizens;
import ixririo.plugins.forine.citizens.bukkit.events.ForineNPCClickEvent;
import ixririo.plugins.forine.gifts.bukkit.gui.GiftsGui;
import ixririo.plugins.forine.quests.bukkit.gui.QuestsGui;

public class ForineCitizensFeatures extends JavaPlugin {

	@Getter private static ForineCitizensFeatures instance;

	private final Map<String, NPCConnector> connectors = new HashMap<>();

	@Override
	public void onEnable() {
		// This is set first because FeaturesCommand and NPCConnector reach this plugin through
		// getInstance.
		instance = this;

		saveDefaultConfig();

		new Thread(() -> {
			// NPCConnector looks NPCs up through ForineCitizens, so a separate thread polls with
			// Utils.sleep(50L) until that instance exists, then hands loadNPC back through
			// Sched.sync.
			while (ForineCitizens.getInstance() == null) {
				Utils.sleep(50L);
			}

			Sched.sync(() -> {
				getLogger().info("Late init");

				loadNPC();
			});
		}).start();

		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onForineNPCClick(ForineNPCClickEvent e) {
				Configuration config = getConfig();

				String id = e.getNpc().getNpcId();

				// If the same id is stored under both keys, gifts wins; a missing key gives null,
				// which matches no id.
				if (id.equals(config.getString("gifts"))) {
					new GiftsGui(e.getPlayer());
				} else if (id.equals(config.getString("quests"))) {
					QuestsGui.open(e.getPlayer());
				}
			}
		}, this);

		getCommand("npc-feature").setExecutor(CommandPerformer.of(FeaturesCommand.class));
	}

	public void loadNPC() {
		ConfigurationSection connectors = getConfig().getConfigurationSection("connectors");

		if (connectors == null) {
			return;
		}

		for (String npc : connectors.getKeys(false)) {
			// Each entry holds either one mode string or a list of modes; save is false because
			// the values already come from config.
			if (connectors.isString(npc)) {
				addConnector(npc, Collections.singletonList(connectors.getString(npc)), false);
			} else {
				List<String> modes = connectors.getStringList(npc);

				if (modes != null) {
					addConnector(npc, modes, false);
				}
			}
		}
	}

	public void addConnector(@NonNull String npcId, @NonNull List<String> modes, boolean save) {
		NPCConnector was = connectors.get(npcId);

		// The old connector is unregistered so its repeating task and listener stop before the
		// replacement starts its own.
		if (was != null) {
			getLogger().info("Unregistered connector for NPC " + npcId + "'");

			was.unregister();
		}

		// If NPCConnector throws because modes are empty or the NPC is unknown, nothing is put or
		// saved and the error is only logged.
		try {
			connectors.put(npcId, new NPCConnector(npcId, modes));

			if (save) {
				getConfig().set("connectors." + npcId, modes);
				saveConfig();
			}

			getLogger().info("Registered connector " + modes + "/'" + npcId + "'");
		} catch (IllegalArgumentException e) {
			getLogger().severe("Failed to add connector " + modes + "/'" + npcId + "': " + e.getMessage());
		}
	}

}
