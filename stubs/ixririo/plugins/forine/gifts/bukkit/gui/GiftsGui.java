// Stand-in for the gifts plug-in.
package ixririo.plugins.forine.gifts.bukkit.gui;

import org.bukkit.entity.Player;

public class GiftsGui {

	public GiftsGui(Player player) {
		player.sendMessage("Gifts menu opened");
	}

}
