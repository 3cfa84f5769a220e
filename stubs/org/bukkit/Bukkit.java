// Stand-in for the Bukkit API's Bukkit class, answering from the stand-in server (Server.java).
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Player getPlayer(String name) {
		// Exact name only, unlike Bukkit's prefix match.
		return server.players.get(name);
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
