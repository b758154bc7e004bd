/*
 * Stand-in for the Minecraft server and its API, not part of the plug-in: loads the plug-in
 * that plugin.yml names and reads console lines from standard input until it ends.
 */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** The server whose plug-in is being built; JavaPlugin takes it. */
	public static Server loading;
	public final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();

	public Server() throws ReflectiveOperationException {
		loading = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.console(in.nextLine());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** join <name> <x> <y> <z> [permission ...], or <name> /<command> [args ...]. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			Location at = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			players.put(words[1].toLowerCase(), new Player(this, words[1], at, Set.copyOf(Arrays.asList(words).subList(5, words.length))));
		} else if (words.length > 1 && words[1].startsWith("/") && ((Map<?, ?>) description.get("commands")).containsKey(words[1].substring(1))) {
			String label = words[1].substring(1);
			plugin.onCommand(getPlayer(words[0]), new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	/** The online player of that name, case ignored, or null. */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
	public PluginManager getPluginManager() { return pluginManager; }
}
