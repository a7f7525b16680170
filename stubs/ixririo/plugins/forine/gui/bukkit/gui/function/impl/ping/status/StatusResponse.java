// Stand-in for ForineGui.
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status;

public class StatusResponse {

	public final Players players = new Players();

	public static class Players {

		public int online;

	}

}
