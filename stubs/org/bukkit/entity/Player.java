/* Stand-in for the Minecraft server's API, not part of the plug-in. */
package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Location location;
	private final Set<String> permissions;

	public Player(Server server, String name, Location location, Set<String> permissions) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	/** Prints the message as a plain console shows it, without colours. */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public Location getLocation() { return location; }
	public String getDisplayName() { return name; }
	public Server getServer() { return server; }
}
