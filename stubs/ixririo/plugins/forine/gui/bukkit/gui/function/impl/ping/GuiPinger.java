// Stand-in for ForineGui.
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import lombok.RequiredArgsConstructor;

import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status.StatusResponse;

@RequiredArgsConstructor
public class GuiPinger {

	private final InetSocketAddress address;

	public StatusResponse fetchData() throws IOException {
		try (Socket socket = new Socket()) {
			socket.connect(address, 3000);
			socket.setSoTimeout(3000);
			socket.getOutputStream().write(new byte[] {(byte) 0xFE, 1});

			byte[] reply = ByteStreams.toByteArray(socket.getInputStream());
			StatusResponse response = new StatusResponse();
			response.players.online = Integer.parseInt(new String(reply, 3, reply.length - 3, "UTF-16BE").split("\0")[4]);

			return response;
		}
	}

}
