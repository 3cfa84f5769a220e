/*
 * Keeps named home locations for each player in the plugin's config, under keys of the form
 * "<player>.Home.<home>" holding x, y, z and world, next to a per-player Count and a list of home
 * names. The sethome, listhome, home and removehome commands read and write those keys, and every
 * change is followed by saveConfig so the file stays current. A respawn listener sends players
 * with a default home back to it. A login listener seeds Count and clears the list for players
 * whose name key is not set yet.
 */
package me.drarevia;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class core extends JavaPlugin implements Listener {

Logger log = Logger.getLogger("Minecraft");

public void onEnable(){
getServer().getPluginManager().registerEvents(this, this);
// The path is relative to the server's working directory, so the check only finds the file when
// the server runs from its root folder.
File f = new File("plugins/PHomes/config.yml");
if (!f.exists()) {
createConfig();
}
}

public void onDisable(){

}

public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
// Only players have homes; other senders, such as the console, are refused.
if (!(sender instanceof Player)) {
	sender.sendMessage("Only players can use this command");
	return true;
}
Player player = (Player) sender;

// Stays 0 when the player holds none of the nine permissions or when the matching config key is
// missing, since getInt returns 0 for absent paths.
int Limit = 0;

if (player.hasPermission("phomes.limit.1")) {
	Limit = this.getConfig().getInt("Limit.1");
}
else if (player.hasPermission("phomes.limit.2")) {
	Limit = this.getConfig().getInt("Limit.2");
}
else if (player.hasPermission("phomes.limit.3")) {
	Limit = this.getConfig().getInt("Limit.3");
}
else if (player.hasPermission("phomes.limit.4")) {
	Limit = this.getConfig().getInt("Limit.4");
}
else if (player.hasPermission("phomes.limit.5")) {
	Limit = this.getConfig().getInt("Limit.5");
}
else if (player.hasPermission("phomes.limit.6")) {
	Limit = this.getConfig().getInt("Limit.6");
}
else if (player.hasPermission("phomes.limit.7")) {
	Limit = this.getConfig().getInt("Limit.7");
}
else if (player.hasPermission("phomes.limit.8")) {
	Limit = this.getConfig().getInt("Limit.8");
}else if (player.hasPermission("phomes.limit.9")) {
	Limit = this.getConfig().getInt("Limit.9");
}

// The label the player typed is compared, ignoring case.
if (cmd.equalsIgnoreCase("sethome")) {

	// The limit only holds back new homes; with no limit permission Limit stays 0 and no home can be added.
	if (this.getConfig().getInt(player.getName() + ".Home.Count") < Limit || this.getConfig().getString(sender.getName() + ".Home." + (args.length == 0 ? "default" : args[0]) + ".world") != null) {

		// With no argument the home is called "default", which is also the one used by the respawn
		// handler and by a bare /home.
		if (args.length == 0) {
			// A new default home raises Count and is added to the list; replacing an existing one
			// only overwrites its coordinates.
			if (this.getConfig().getString(sender.getName() + ".Home.default.world") == null) {

				final double defaultx = player.getLocation().getX();
				final double defaultz = player.getLocation().getZ();
				final double defaulty = player.getLocation().getY();
				final String defaultworld = player.getWorld().getName();
				player.sendMessage("Home set at " + defaultx + ", " + defaultz);
				// Example: with Count 2 and Limit 3 the check passes and Count becomes 3; the next
				// new home then fails 3 < 3, but resetting an existing home still passes through
				// its world key.
				this.getConfig().set(sender.getName() + ".Home.Count", this.getConfig().getInt(sender.getName() + ".Home.Count") + 1);
				this.getConfig().set(sender.getName() + ".Home.default.x", defaultx);
				this.getConfig().set(sender.getName() + ".Home.default.z", defaultz);
				this.getConfig().set(sender.getName() + ".Home.default.y", defaulty);
				this.getConfig().set(sender.getName() + ".Home.default.world", defaultworld);
				// The list is read, extended and written back with set, since set is what stores
				// the change in the config.
				List<String> list = this.getConfig().getStringList(sender.getName() + ".Home.list");
				list.add("default");
				this.getConfig().set(sender.getName() + ".Home.list", list);
				saveConfig();
			}
			else {

				final double defaultx = player.getLocation().getX();
				final double defaultz = player.getLocation().getZ();
				final double defaulty = player.getLocation().getY();
				final String defaultworld = player.getWorld().getName();
				player.sendMessage("Home set at " + defaultx + ", " + defaultz);
				this.getConfig().set(sender.getName() + ".Home.default.x", defaultx);
				this.getConfig().set(sender.getName() + ".Home.default.z", defaultz);
				this.getConfig().set(sender.getName() + ".Home.default.y", defaulty);
				this.getConfig().set(sender.getName() + ".Home.default.world", defaultworld);
				saveConfig();

			}

		}
		else if (args.length > 0) {
			// A name containing the path separator would create nested keys. "Count" and "list"
			// would overwrite the player's bookkeeping entries under Home.
			if (!isValidHomeName(args[0])) {
				player.sendMessage("Invalid home name!");
			}
			else if (this.getConfig().getString(sender.getName() + ".Home." + args[0] + ".world") == null) {
				final double customx = player.getLocation().getX();
				final double customz = player.getLocation().getZ();
				final double customy = player.getLocation().getY();
				final String customworld = player.getWorld().getName();
				player.sendMessage("Home set at " + customx + ", " + customz);
				this.getConfig().set(sender.getName() + ".Home.Count", this.getConfig().getInt(sender.getName() + ".Home.Count") + 1);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".x", customx);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".z", customz);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".y", customy);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".world", customworld);
				final List<String> list = this.getConfig().getStringList(sender.getName() + ".Home.list");
				list.add(args[0]);
				this.getConfig().set(sender.getName() + ".Home.list", list);
				saveConfig();
			
			}
			else {
				final double customx = player.getLocation().getX();
				final double customz = player.getLocation().getZ();
				final double customy = player.getLocation().getY();
				final String customworld = player.getWorld().getName();
				player.sendMessage("Home set at " + customx + ", " + customz);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".x", customx);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".z", customz);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".y", customy);
				this.getConfig().set(sender.getName() + ".Home." + args[0] + ".world", customworld);
				saveConfig();

			}
		}
	}
	else {
		player.sendMessage("you have reached your max homes");
	}
}
else if (cmd.equalsIgnoreCase("listhome")) {
    // Shows the stored list of names, not the Home keys, so it reflects only what sethome and
    // removehome recorded.
    player.sendMessage("Homes for " + player.getName());
final List<String> homes = this.getConfig().getStringList(player.getName() + ".Home.list");
for (final String home : homes) {
    player.sendMessage(" -" + home);
}

return true;

}
else if (cmd.equalsIgnoreCase("home")) {
	if (args.length == 0) {

		// getDouble yields 0 for missing keys, so whether the home exists is decided only by the
		// world check below.
		final double dx = this.getConfig().getDouble(sender.getName() + ".Home.default.x");
		final double dy = this.getConfig().getDouble(sender.getName() + ".Home.default.y");
		final double dz = this.getConfig().getDouble(sender.getName() + ".Home.default.z");
		final String dw = this.getConfig().getString(sender.getName() + ".Home.default.world");
		if (dw == null) {
			player.sendMessage("Home does not exist!");
		}
		else {
			Bukkit.getPlayer(player.getName()).teleport(new Location(Bukkit.getWorld(dw), dx, dy, dz));
		}

	}
	// This is not an else, but it cannot overlap with the zero-argument branch, so at most one of
	// them runs.
	if (args.length > 0) {
		// Because of the short-circuit, an invalid name is reported as a home that does not exist,
		// and the config is never queried with it.
		if (!isValidHomeName(args[0]) || this.getConfig().getString(sender.getName() + ".Home." + args[0] + ".world") == null) {
			player.sendMessage("Home does not exist!");
		}
		else {
			final double dx = this.getConfig().getDouble(sender.getName() + ".Home." + args[0] + ".x");
			final double dy = this.getConfig().getDouble(sender.getName() + ".Home." + args[0] + ".y");
			final double dz = this.getConfig().getDouble(sender.getName() + ".Home." + args[0] + ".z");
			final String dw = this.getConfig().getString(sender.getName() + ".Home." + args[0] + ".world");
			Bukkit.getPlayer(player.getName()).teleport(new Location(Bukkit.getWorld(dw), dx, dy, dz));

		}
	}

}
else if (cmd.equalsIgnoreCase("removehome")) {
	// Without an argument nothing happens and no message is sent; the default home must be removed
	// by name.
	if (args.length > 0) {
		if (!isValidHomeName(args[0]) || this.getConfig().getString(sender.getName() + ".Home." + args[0] + ".world") == null) {
			player.sendMessage("this home does not exist");
		}
		else {

			// Setting the home's section to null drops its x, y, z and world together, so later
			// lookups of the world return null.
			this.getConfig().set(player.getName() + ".Home." + args[0], null);
			this.getConfig().set(sender.getName() + ".Home.Count", this.getConfig().getInt(sender.getName() + ".Home.Count") - 1);
			player.sendMessage("You have remove the home: " + args[0]);
			List<String> homes = this.getConfig().getStringList(player.getName() + ".Home.list");
			// Removes only the first matching entry in the list.
			homes.remove(args[0]);
			this.getConfig().set(player.getName() + ".Home.list", homes);
			saveConfig();

		}
	}
}
// Always returning true means Bukkit never prints the command's usage text, even for unknown or
// incomplete input.
return true;
}

private boolean isValidHomeName(String name) {
	// indexOf returns -1 when the separator character is absent, so only names without it can
	// pass.
	return name.indexOf(getConfig().options().pathSeparator()) < 0
			&& !name.equals("Count") && !name.equals("list");
}

public void createConfig() {
// Defaults loaded into the config are copied into it, so saveConfig writes them out to the new
// file.
getConfig().options().copyDefaults(true);
saveConfig();
}

@EventHandler
public void PlayerRespawnEvent(final PlayerRespawnEvent event) {
	
	final double dx = this.getConfig().getDouble(event.getPlayer().getName() + ".Home." + "default.x");
	final double dy = this.getConfig().getDouble(event.getPlayer().getName() + ".Home." + "default.y");
	final double dz = this.getConfig().getDouble(event.getPlayer().getName() + ".Home." + "default.z");
	final String dw = this.getConfig().getString(event.getPlayer().getName() + ".Home." + "default.world");
	// Without a default home the normal respawn location is kept
	if (dw == null) {
		return;
	}
	// The location is built from the stored world name and coordinates at the moment of the
	// respawn.
	final Location loc = new Location(Bukkit.getWorld(dw), dx, dy, dz);
	
	event.setRespawnLocation(loc);
	        
	    }

@EventHandler
public void PlayerLoginEvent(final PlayerLoginEvent event) {

	// Seeding happens only when the lookup on the bare player name returns null, such as for a
	// player with no entry yet.
	if (getConfig().getString(event.getPlayer().getName()) == null) {
			
		getConfig().set(event.getPlayer().getName() + ".Home.Count", 0);
		// Setting the list to null removes the key; later getStringList calls then return an empty
		// list, so the first sethome starts a fresh one.
		this.getConfig().set(event.getPlayer().getName() + ".Home.list", null);
		saveConfig();
					
	}
		        
}

}
