/* Stand-in for the Minecraft server's API, not part of the plug-in. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {
	private final Server server = Server.loading;

	/** plugins/<name in plugin.yml> under the working directory; it answers while the subclass's fields are built. */
	public File getDataFolder() { return new File("plugins", getName()); }
	public Server getServer() { return server; }
	public Logger getLogger() { return Logger.getLogger(getName()); }
	private String getName() { return (String) server.description.get("name"); }

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
