// Stand-in for the maker's library.
package ixririo.plugins.commons.commands.reflective;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.RequiredArgsConstructor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.commands.exception.CommandException;

public abstract class CommandPerformer {

	protected Player sender;
	protected Args args;

	public static CommandExecutor of(Class<? extends CommandPerformer> type) {
		return (sender, label, words) -> {
			CommandPerformer performer = type.newInstance();
			performer.sender = sender;
			performer.args = new Args(words);

			for (Method method : type.getMethods()) {
				Cmd cmd = method.getAnnotation(Cmd.class);

				if (cmd != null && method.getName().equals(words.length > 0 ? words[0] : "")) {
					if (cmd.requireOp() && !sender.isOp())
						sender.sendMessage("§cOperators only");
					else try {
						method.invoke(performer);
					} catch (InvocationTargetException e) {
						if (!(e.getCause() instanceof CommandException))
							throw e;

						sender.sendMessage("§c" + e.getCause().getMessage());
					}

					return;
				}
			}

			performer.onEmpty();
		};
	}

	public static String autoGenerateUsage(Class<?> type, String label, Player sender) {
		String usage = "";

		for (Method method : type.getMethods()) {
			Cmd cmd = method.getAnnotation(Cmd.class);

			if (cmd != null)
				usage += "\n/" + label + " " + method.getName() + " " + cmd.usage() + " - " + cmd.desc();
		}

		return usage.trim();
	}

	public void onEmpty() {
		sender.sendMessage(getUsage());
	}

	public abstract String getUsage();

	@RequiredArgsConstructor
	public static class Args {

		private final String[] words;
		private int next = 1;

		public boolean hasNext() {
			return next < words.length;
		}

		public String nextString() {
			return words[next++];
		}

	}

}
