// Stand-in for ForineCitizens.
package ixririo.plugins.forine.citizens.bukkit.core.entity;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class ForineNPC {

	private final String npcId;
	private final String nameFormat;
	private String name;

	public void setName(String name) {
		if (!name.equals(this.name))
			System.out.println("NPC " + npcId + ": " + (this.name = name));
	}

}
