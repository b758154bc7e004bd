/*
 * A Bukkit plugin answering the /pf command from in-game players: it reports where an online
 * player stands, and it keeps named points in locations.yml in the plugin's data folder. That YAML
 * file is loaded once, when the plugin object is built, into the shared loc configuration. Every
 * point subcommand reads that in-memory copy. setpoint and deletepoint change it and then write
 * the whole file back to disk.
 */
package game.minecraft.playerfinder;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerFinder extends JavaPlugin implements Listener{

	/**
	 * Prints at most two decimals and drops trailing zeros, so 3.14159 shows as "3.14" and 5.0
	 * shows as "5".
	 */
	DecimalFormat df = new DecimalFormat("#.##"); //For formating later
	File locations = new File(getDataFolder() + File.separator + "/locations.yml"); //Saved location points
	/**
	 * This runs at construction time, so points added to the file by hand later are not seen until
	 * the plugin is created again.
	 */
	FileConfiguration loc = YamlConfiguration.loadConfiguration(locations);
	
	public void onEnable() {
		
		//Register events
		getServer().getPluginManager().registerEvents(this, this);
		
		//Log load message
		getLogger().info("PlayerFinder Version 1.3 loaded successfully.");
	}
	
	/**
	 * Chooses a subcommand by args[0], ignoring case. Each branch except help checks its own
	 * permission, then the argument count, and only then does its work.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		

		//Only players can use /pf
		if(cmd.getName().equalsIgnoreCase("pf") && sender instanceof Player){
			
			Player player = (Player) sender;
			
			// A bare /pf with no arguments matches no branch and sends nothing.
			if (args.length > 0){
			
			//Check the X Z coordinate of a player
			if (args[0].equalsIgnoreCase("find")){
				
			if (player.hasPermission("pf.find")){
				
			
				// With one argument this message is sent and neither branch below matches, so
				// nothing more happens.
				if (args.length < 2){
					player.sendMessage(ChatColor.RED + "Please enter a player name! Usage: /pf find <Player Name>");
				}
				
				if(args.length > 2){
				player.sendMessage(ChatColor.RED + "Too many arguments! Usage: /pf find <Player Name>");
				}
	
				else if (args.length == 2) {
		
					// Returns null when no online player matches the name, which stops the command
					// with a message.
					Player target = player.getServer().getPlayer(args[1]);
					if (target == null){
						player.sendMessage(ChatColor.RED + "That player is not online!");
						return true;
					}
				
					
					// Only X and Z are reported, and height is left out.
					double x = target.getLocation().getX();
					double z = target.getLocation().getZ();
				
					player.sendMessage(ChatColor.AQUA + "" + target.getDisplayName() + ChatColor.WHITE + " is at: " + "X = " + df.format(x) + " Z = " + df.format(z));
		
				}
			
			}
			
			else {
				player.sendMessage(ChatColor.RED + "You do not have permisson to use this command!");
			  }
			}
			
			//Distance between a player and a point saved in locations.yml
			else if (args[0].equalsIgnoreCase("howclose")){
				
				if (player.hasPermission("pf.howclose")){
				
				if (args.length < 2){
					player.sendMessage(ChatColor.RED + "Please enter a player name! Usage: /pf howclose <Player Name> <Point Name>");
				} else 
				if(args.length < 3){
					player.sendMessage(ChatColor.RED + "Please enter a point name! Usage: /pf howclose <Player Name> <Point Name>");
				} else
				if(args.length > 3){
					player.sendMessage(ChatColor.RED + "Too many arguments! Usage: /pf howclose <Player Name> <Point Name>");
				} else
				if (!(loc.get(args[2]) instanceof Location)){
					player.sendMessage(ChatColor.RED + "That point does not exist!");
				}
				
				else {
				
					Player target = player.getServer().getPlayer(args[1]);
					if (target == null){
						player.sendMessage(ChatColor.RED + "That player is not online!");
						return true;
					}
					
					double personX = target.getLocation().getX();
					double personZ = target.getLocation().getZ();
				
					String n = args[2];
				
					Location location1 = (Location) loc.get(n);
					double x = location1.getX();
					double z = location1.getZ();
					
					
					// Taking max minus min gives the absolute difference on each axis. For a point
					// at X=10, Z=4 and a player at X=13, Z=0, the differences are 3 and 4.
					double bigX = Math.max(x, personX);
					double bigZ = Math.max(z, personZ);
					
					double littleX = Math.min(x, personX);
					double littleZ = Math.min(z, personZ);
					
					double finalX = bigX - littleX;
					double finalZ = bigZ - littleZ;
					
					// This is the straight-line distance across the ground, ignoring height. With
					// differences of 3 and 4 it gives 5.
					double distance = Math.sqrt(finalZ * finalZ + finalX * finalX);
					
					
					player.sendMessage(ChatColor.WHITE + args[1] + " " + ChatColor.AQUA + "is " + (df.format(distance)) + " blocks away from " + ChatColor.WHITE + args[2]);
					
					}
				}
				
				else {
					player.sendMessage(ChatColor.RED + "You do not have permisson to use this command!");
				}
		
			}
			
			//Sets the location point that user is in with the name [UserInput]
			else if (args[0].equalsIgnoreCase("setpoint")){
				
				if (player.hasPermission("pf.setpoint")){
				
				if(args.length < 2){
					player.sendMessage(ChatColor.RED + "Please enter a point name! Usage: /pf setpoint <Point Name>");
				}else
				
				if(args.length > 2){
				player.sendMessage(ChatColor.RED + "Too many aarguments! Usage: /pf setpoint <Point Name>");
				}
				
				else {
				
				String n = args[1];
                                                 
				// The point is only stored when the name has no value yet, so an existing point is
				// never overwritten. The user must use deletepoint first to replace it.
				if(loc.getString(n) == null){
					Location location = player.getLocation();
				
					// The Location is stored under the name as a serializable object, which is why
					// the other branches can read it back as a Location. If saving fails, the
					// stack trace is printed and the success message is still sent, while the
					// point stays in memory.
					loc.set(n, location);
						try {
							loc.save(locations);
							}	catch (IOException e) {
								e.printStackTrace();
						}
					player.sendMessage(ChatColor.AQUA + n + " was successfully saved.");
				}
				else {
					player.sendMessage(ChatColor.RED + "That name is already used!");
				}
				}
			}
				
				else {
					player.sendMessage(ChatColor.RED + "You do not have permisson to use this command!");
					}
				}
			
			
			//Returns that point's X and Z coordinates
			else if (args[0].equalsIgnoreCase("getpoint")){
				
				if (player.hasPermission("pf.getpoint")){
				
				if (args.length < 2){
					player.sendMessage(ChatColor.RED + "Please enter a point name! Usage: /pf getpoint <Point Name>");
				}
				else if(args.length > 2){
				player.sendMessage(ChatColor.RED + "Too many aarguments! Usage: /pf getpoint <Point Name>");
				}
				else if (!(loc.get(args[1]) instanceof Location)){
					player.sendMessage(ChatColor.RED + "That point does not exist!");
					}else {
							String n = args[1];
							Location location1 = (Location) loc.get(n);
							double x = location1.getX();
							double z = location1.getZ();
				
					player.sendMessage(ChatColor.AQUA + "Point " + (n) + ChatColor.WHITE + " X: " + df.format(x) + " Z: " + df.format(z));
				}
			}
				
				else {
					player.sendMessage(ChatColor.RED + "You do not have permisson to use this command!");
					}
				}
			
			
			//Deletes the specified location point
			else if (args[0].equalsIgnoreCase("deletepoint")){
				
				if (player.hasPermission("pf.deletepoint")){
				
				if (args.length < 2){
					player.sendMessage(ChatColor.RED + "Please enter a point name! Usage: /pf deletepoint <Point Name>");
				}
				else if(args.length > 2){
				player.sendMessage(ChatColor.RED + "Too many aarguments! Usage: /pf deletepoint <Point Name>");
				}
				else if (!(loc.get(args[1]) instanceof Location)){
					player.sendMessage(ChatColor.RED + "That point does not exist!");
				}else{
				
				String point = args[1];
				
				// Setting the key to null removes it from the configuration before the file is
				// rewritten.
				loc.set((point), null);
				try {
				loc.save(locations);
				} catch (IOException e) {
				e.printStackTrace();
				}
				
				player.sendMessage(ChatColor.AQUA + "Point " + ChatColor.WHITE + (args[1]) + ChatColor.AQUA + " deleted.");
				}
			}
				
				else {
					player.sendMessage(ChatColor.RED + "You do not have permisson to use this command!");
				}
			}
			
			//Lists the commands
			else if (args[0].equalsIgnoreCase("help")){
				player.sendMessage(ChatColor.RED + " " + "Plugin Help:");
				player.sendMessage(ChatColor.GREEN + "");
				player.sendMessage(ChatColor.GREEN + "/pf find <Player Name>");
				player.sendMessage(ChatColor.GREEN + "/pf setpoint <Point Name>");
				player.sendMessage(ChatColor.GREEN + "/pf deletepoint <Point Name>");
				player.sendMessage(ChatColor.GREEN + "/pf howclose <Player Name> <Point Name>");
				player.sendMessage(ChatColor.GREEN + "/pf getpoint <Point Name>");
			}
		}
	}
		// Always returns true, including for console senders and unknown subcommands, so Bukkit
		// never prints the usage text from the command definition.
		return true;
	
}
}
