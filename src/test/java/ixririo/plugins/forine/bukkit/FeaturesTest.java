/*
 * Drives ForineCitizensFeatures end to end through the console loop of Bukkit.main, beside
 * ForineGui and ForineCitizens. start writes each plug-in's config.yml, opens a one-shot local
 * socket that answers a status ping, feeds System.in from IN and sends System.out into OUT, then
 * boots the server on its own thread. Each test types lines through check; OUT is never cleared,
 * so startup output and earlier tests' texts stay matchable.
 */
package ixririo.plugins.forine.bukkit;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

public class FeaturesTest {

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static final PipedOutputStream IN = new PipedOutputStream();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes any free port, which the sw connector below points at; the ping thread
		// accepts just one connection.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> ping(server)).start();
		write("ForineCitizens", "npc: {shop: 'S{o}', hub: 'H{o}', sw: 'SW{o}', gifts: G, quests: Q}");
		write("ForineGui", "online: {lobby: 12, skywars: 5}");
		write("ForineCitizensFeatures", "connectors: {hub: lobby, sw: [direct/sw1/127.0.0.1/" + server.getLocalPort() + ", skywars]}");
		System.setIn(new PipedInputStream(IN));
		System.setOut(new PrintStream(OUT, true, "UTF-8"));
		new Thread(() -> Bukkit.main("ixririo.plugins.forine.gui.bukkit.ForineGui", "ixririo.plugins.forine.citizens.bukkit.ForineCitizens", ForineCitizensFeatures.class.getName())).start();
		check("op Admin");
	}

	@SneakyThrows
	private static void ping(ServerSocket server) {
		try (Socket socket = server.accept()) {
			socket.getInputStream().read(new byte[2]);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// GuiPinger.fetchData skips the 0xFF byte and the char count, decodes UTF-16BE and
			// reads the fifth NUL-separated field, 7, as online players.
			String status = "§1\000127\0001.8\000motd\0007\00020";
			out.write(0xFF);
			out.writeShort(status.length());
			out.writeChars(status);
		}
	}

	private static void write(String plugin, String yaml) throws Exception {
		Files.write(Files.createDirectories(Paths.get("plugins", plugin)).resolve("config.yml"), yaml.getBytes());
	}

	// types lines, waits for each text in the output or saved config
	@SneakyThrows
	private static void check(String lines, String... texts) {
		IN.write((lines + "\n").getBytes());
		IN.flush();
		for (String text : texts)
			for (int i = 0; !(OUT.toString("UTF-8") + new String(Files.readAllBytes(Paths.get("plugins/ForineCitizensFeatures/config.yml")))).contains(text); i++) {
				assertTrue(text, i < 200);
				Thread.sleep(50L);
			}
	}

	@Test
	public void usageForOperatorsOnly() {
		check("Admin npc-feature\nSteve npc-feature", "/npc-feature connector <NPC id>", "[Steve] §7не надо");
	}

	@Test
	public void connectorErrors() {
		check("Admin npc-feature connector\nAdmin npc-feature connector nope\nAdmin npc-feature connector shop",
				"§cSpecify NPC id", "§cNPC not found: 'nope'", "§f[shop, hub, sw,", "§cNo game modes specified");
	}

	@Test
	public void connectorSavedAndNamesItsNpc() {
		// S17 matches lobby 12 plus skywars 5; ghost is absent from ForineGui's config, so
		// getOnline gives -1 for it.
		check("Admin npc-feature connector shop lobby skywars ghost", "mode 'ghost' is -1", "shop: [lobby, skywars, ghost]", "NPC shop: S17");
	}

	@Test
	public void savedConnectorsLoadAtStart() {
		// The empty line is skipped by the console loop; H12 is lobby 12 and SW12 is the pinged 7
		// plus skywars 5, both printed at startup.
		check("", "NPC hub: H12", "NPC sw: SW12");
	}

	@Test
	public void rightClickConnects() {
		// The BungeeCord payload is two writeUTF strings: length 7 then Connect, length 3 then
		// sw1.
		check("Steve npc hub\nSteve npc sw", "[Steve] ForineGames: connect-hub/lobby", "[Steve] BungeeCord: \0\7Connect\0\3sw1");
	}

	@Test
	public void questsAndGiftsOpenMenus() {
		check("Admin npc-feature quests quests\nAdmin npc-feature gifts gifts\nSteve npc quests\nSteve npc gifts",
				"quests: quests", "gifts: gifts", "Quests menu opened", "Gifts menu opened");
	}

}
