// Stand-in for a Minecraft server that runs the plugin named in plugin.yml, with a console on standard input:
// join NAME, perm NAME PERMISSION, tp NAME WORLD X Y Z, as NAME /COMMAND ARGS..., respawn NAME, stop; other lines are console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new HashMap<String, Player>();
	final Map<String, World> worlds = new HashMap<String, World>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private Map<String, Map<String, String>> commands;
	private JavaPlugin plugin;

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored; Bukkit ties listeners to their plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	private void fire(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Only exact event-class matches are called, in registration order, ignoring
				// priorities, unlike Bukkit.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		// Only the keys under commands in plugin.yml match; Bukkit also resolves aliases and
		// plugin-prefixed labels.
		String label = words[at].substring(words[at].startsWith("/") ? 1 : 0);
		Map<String, String> command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length))) {
				sender.sendMessage(command.get("usage").replace("<command>", label));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = Bukkit.server = new Server();
		server.worlds.put("world", new World("world"));
		server.worlds.put("world_nether", new World("world_nether"));
		Location spawn = new Location(server.worlds.get("world"), 0, 64, 0);
		server.commands = (Map<String, Map<String, String>>) description.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.plugin.init(server, new File("plugins", (String) description.get("name")));
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		CommandSender console = new CommandSender("CONSOLE");
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.trim().split(" +");
			Player player = server.players.get(words.length > 1 ? words[1] : "");
			switch (words[0]) {
			case "join":
				server.players.put(words[1], player = new Player(words[1], spawn));
				server.fire(new PlayerLoginEvent(player));
				break;
			case "perm":
				player.permissions.add(words[2]);
				break;
			case "tp":
				player.teleport(new Location(server.worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
				break;
			case "as":
				server.dispatch(player, words, 2);
				break;
			case "respawn":
				PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
				server.fire(event);
				player.teleport(event.getRespawnLocation());
				break;
			default:
				server.dispatch(console, words, 0);
			}
		}
		server.plugin.onDisable();
	}
}
