/*
 * Handles the npc-feature command, which binds an existing NPC to one of three click behaviours.
 * Each subcommand runs through doWithNPC, which takes the first argument as the NPC id and runs
 * the subcommand body only when that NPC exists. connector reads the remaining arguments as modes
 * and passes them to ForineCitizensFeatures.addConnector with saving on, while quests and gifts
 * write the NPC id into the config that the plugin's click listener reads.
 */
package ixririo.plugins.forine.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import ixririo.plugins.commons.commands.exception.CommandException;
import ixririo.plugins.commons.commands.reflective.Cmd;
import ixririo.plugins.commons.commands.reflective.CommandPerformer;
import ixririo.plugins.forine.citizens.bukkit.ForineCitizens;
import ixririo.plugins.forine.citizens.bukkit.core.entity.ForineNPC;
import ixririo.plugins.forine.gui.bukkit.ForineGui;

public class FeaturesCommand extends CommandPerformer {

	@Cmd(
			requirePlayer = true, requireOp = true,
			usage = "<NPC id> <mode id | direct/name/ip/port> [mode id | direct/name/ip/port]...",
			desc = "Установить NPC, подключающего на указанный режим"
	)
	public void connector() {
		doWithNPC(npc -> {
			List<String> modes = new ArrayList<>();

			// Every argument after the NPC id is a mode; the first one becomes the click target,
			// and the others only add to the displayed count.
			while (args.hasNext()) {
				String mode = args.nextString();

				// A mode reporting -1 only triggers a warning and is still added to the list.
				if (ForineGui.getInstance().getOnline(mode) == -1) {
					sender.sendMessage("§6Warn: §eonline from mode '" + mode + "' is -1 (not exists?)");
				}

				modes.add(mode);
			}

			if (modes.size() == 0)
				throw new CommandException("No game modes specified");

			ForineCitizensFeatures.getInstance().addConnector(npc.getNpcId(), modes, true);

			sender.sendMessage("§aConnector NPC of mode '" + modes.get(0) + "' set to " + npc.getNpcId());
		});
	}

	@Cmd(
			requirePlayer = true, requireOp = true,
			usage = "<NPC id>",
			desc = "Установить NPC, открывающего меню квестов"
	)
	public void quests() {
		doWithNPC(npc -> {
			// No re-registration is needed, because the click listener in ForineCitizensFeatures
			// reads this key from config on every click.
			ForineCitizensFeatures.getInstance().getConfig().set("quests", npc.getNpcId());
			ForineCitizensFeatures.getInstance().saveConfig();

			sender.sendMessage("§aQuests NPC set to " + npc.getNpcId());
		});
	}

	@Cmd(
			requirePlayer = true, requireOp = true,
			usage = "<NPC id>",
			desc = "Установить NPC, открывающего меню подарков"
	)
	public void gifts() {
		doWithNPC(npc -> {
			ForineCitizensFeatures.getInstance().getConfig().set("gifts", npc.getNpcId());
			ForineCitizensFeatures.getInstance().saveConfig();

			sender.sendMessage("§aGifts NPC set to " + npc.getNpcId());
		});
	}

	private void doWithNPC(Consumer<ForineNPC> action) {
		// Both failure branches list the known NPC ids and skip action, so subcommand bodies never
		// receive a null NPC.
		if (args.hasNext()) {
			String id = args.nextString();

			ForineNPC npc = ForineCitizens.getInstance().getNPC(id);

			if (npc == null) {
				sender.sendMessage("§cNPC not found: '" + id + "'");
				sender.sendMessage("§7Available NPC: §f" + ForineCitizens.getInstance().getNPC().keySet());

				return;
			}

			action.accept(npc);
		} else {
			sender.sendMessage("§cSpecify NPC id");
			sender.sendMessage("§7Available NPC: §f" + ForineCitizens.getInstance().getNPC().keySet());
		}
	}

	@Override
	public void onEmpty() {
		if (sender.isOp()) {
			super.onEmpty();
		} else {
			sender.sendMessage("§7не надо пж, больше никогда не вводи эту команду. А ник твой я запишу и админам покажу.");
		}
	}

	public String getUsage() {
		// The label npc-feature matches the command that ForineCitizensFeatures binds this
		// performer to.
		return autoGenerateUsage(getClass(), "npc-feature", sender);
	}

}
