/*
 * Keeps one NPC's name updated with a summed player count and sends clicking players to a server.
 * The constructor starts a repeating task that totals the online count of every mode and writes it
 * into the NPC name. It also registers a click listener that connects the player to the first
 * mode. Modes of the form direct/name/ip/port are pinged directly, with one shared ping task and
 * one cached count per ip and port across all connectors. Other modes are counted through
 * ForineGui, and unregister stops both the task and the listener.
 */
package ixririo.plugins.forine.bukkit;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

import ixririo.commons.pairs.Pair;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.forine.citizens.bukkit.ForineCitizens;
import ixririo.plugins.forine.citizens.bukkit.core.entity.ForineNPC;
import ixririo.plugins.forine.citizens.bukkit.events.ForineNPCClickEvent;
import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.GuiPinger;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status.StatusResponse;

public class NPCConnector {

	/**
	 * These maps are static and shared by all connectors: one holds the last player count per ip
	 * and port, the other the Sched id of the ping task that fills it.
	 */
	private static final Map<Pair<String, Integer>, Integer> CACHED_ONLINE = new HashMap<>();
	private static final Map<Pair<String, Integer>, Integer> TASKS = new HashMap<>();

	private final int task;
	private final Listener listener;

	public NPCConnector(@NonNull String npcId, @NonNull List<String> modes) {
		// Both checks run before anything is scheduled, so a constructor that throws leaves no
		// task or listener behind.
		if (modes.size() == 0) {
			throw new IllegalArgumentException("No modes specified");
		}

		ForineNPC npc = ForineCitizens.getInstance().getNPC(npcId);

		if (npc == null) {
			throw new IllegalArgumentException("NPC not found");
		}

		task = Sched.repeat(() -> {
			int online = 0;

			for (String mode : modes) {
				if (mode.startsWith("direct/")) {
					String[] split = mode.split("/");

					if (split.length != 4) {
						System.err.println("Invalid direct server format: '" + mode + "'");
						continue;
					}

					String ip = split[2];

					int port;
					try {
						port = Integer.parseInt(split[3]);
					} catch (NumberFormatException e) {
						System.err.println("Invalid direct server format: '" + mode + "' (port is not a number)");
						continue;
					}

					Pair<String, Integer> key = new Pair<>(ip, port);

					Integer cached = CACHED_ONLINE.get(key);

					// The first time an address is seen, its ping task starts; until a ping
					// succeeds, the mode adds nothing to the total.
					if (cached == null) {
						if (TASKS.get(key) == null) {
							GuiPinger pinger = new GuiPinger(new InetSocketAddress(ip, port));

							TASKS.put(key, Sched.repeat(() -> Sched.async(() -> {
								try {
									StatusResponse resp = pinger.fetchData();

									CACHED_ONLINE.put(key, resp.players.online);
								} catch (IOException e) {
									System.err.println("Failed to get online from " + ip + ":" + port + ": " + e);
								}
							}), 40L));
						}

						continue;
					}

					online += cached;
				} else {
					int add = ForineGui.getInstance().getOnline(mode);

					// Skipping values of zero or below stops a -1 from an unknown mode from
					// lowering the sum.
					if (add <= 0) {
						continue;
					}

					online += add;
				}
			}

			// For example, a mode reporting 12 and a direct server cached at 3 turn the name
			// format Play {o} into Play 15.
			npc.setName(npc.getNameFormat().replace("{o}", String.valueOf(online)));
		}, 20L);

		// The listener is kept in a field so unregister can remove this exact instance.
		Bukkit.getPluginManager().registerEvents(listener = new Listener() {
			@EventHandler
			public void onForineNPCClick(ForineNPCClickEvent e) {
				if (e.getNpc().getNpcId().equals(npcId)) {
					// Only the first mode is a click target; for a direct mode, split[1] is the
					// server name sent in the BungeeCord Connect message.
					String target = modes.get(0);

					if (target.startsWith("direct/")) {
						String[] split = target.split("/");

						if (split.length != 4) {
							System.err.println("Invalid direct server format: '" + target + "'");
							return;
						}

						ByteArrayDataOutput out = ByteStreams.newDataOutput();
						out.writeUTF("Connect");
						out.writeUTF(split[1]);

						e.getPlayer().sendPluginMessage(ForineGui.getInstance(), "BungeeCord", out.toByteArray());
					} else {
						e.getPlayer().sendPluginMessage(ForineGui.getInstance(), "ForineGames", ("connect-hub/" + target).getBytes());
					}
				}
			}
		}, ForineCitizensFeatures.getInstance());
	}

	public void unregister() {
		// Entries in the static ping maps stay as they are.
		Sched.cancel(task);

		HandlerList.unregisterAll(listener);
	}

}
