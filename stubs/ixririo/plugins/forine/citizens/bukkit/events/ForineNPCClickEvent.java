// Stand-in for ForineCitizens.
package ixririo.plugins.forine.citizens.bukkit.events;

import lombok.Value;

import org.bukkit.entity.Player;

import ixririo.plugins.forine.citizens.bukkit.core.entity.ForineNPC;

@Value
public class ForineNPCClickEvent {

	ForineNPC npc;
	Player player;

}
