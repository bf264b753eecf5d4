// Stand-in for the Bukkit class.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static void dispatchCommand(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
	}

	/**
	 * Returns nothing, unlike Bukkit's boolean result.
	 */
	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
