// Stand-in for the Bukkit API's Player: a name, a place and the permissions granted at the stand-in server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private Location location;
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Only granted names count; Bukkit also applies op and defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void teleport(Location to) {
		if (to.getWorld() == null) {
			throw new IllegalArgumentException("location has no world");
		}
		location = to;
		System.out.println(getName() + " is now at " + to);
	}
}
