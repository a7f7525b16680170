// Stand-in for Bukkit.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import lombok.Getter;
import lombok.SneakyThrows;

import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

	@Getter private static final PluginManager pluginManager = new PluginManager();
	@Getter private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	@Getter private static final Map<String, CommandExecutor> commands = new HashMap<>();
	private static final Map<String, Player> players = new HashMap<>();

	@SneakyThrows
	public static void main(String... plugins) {
		for (String plugin : plugins)
			scheduler.submit(((JavaPlugin) Class.forName(plugin).newInstance())::onEnable).get();

		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String[] words = in.nextLine().trim().split(" +");

			if (words.length < 2)
				continue;

			Player player = players.computeIfAbsent(words[words[0].equals("op") ? 1 : 0], Player::new);

			try {
				scheduler.submit(() -> {
					if (words[0].equals("op"))
						player.setOp(true);
					else
						commands.get(words[1]).onCommand(player, words[1], Arrays.copyOfRange(words, 2, words.length));

					return null;
				}).get();
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}

		scheduler.shutdown();
	}

	public static class PluginManager {

		/**
		 * The plugin argument is ignored in this stub, unlike Bukkit, which registers the
		 * listener's handlers under that plugin.
		 */
		public void registerEvents(Listener listener, JavaPlugin plugin) {
			HandlerList.LISTENERS.add(listener);
		}

		@SneakyThrows
		public void callEvent(Object event) {
			for (Listener listener : HandlerList.LISTENERS) {
				for (Method method : listener.getClass().getMethods()) {
					// Handlers run in registration order here, ignoring EventPriority, unlike
					// Bukkit.
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.setAccessible(true);
						method.invoke(listener, event);
					}
				}
			}
		}

	}

}
