// Stand-in for the quests plug-in.
package ixririo.plugins.forine.quests.bukkit.gui;

import org.bukkit.entity.Player;

public class QuestsGui {

	public static void open(Player player) {
		player.sendMessage("Quests menu opened");
	}

}
