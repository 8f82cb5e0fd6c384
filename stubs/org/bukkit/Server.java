// Bukkit server stand-in and start (see README.md).
package org.bukkit;

import java.util.*;
import java.util.logging.*;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server extends PluginManager {
	
	/**
	 * Returns the server itself, which here is also the plugin map; in Bukkit, Server is an
	 * interface whose plugin manager is a separate object.
	 */
	public PluginManager getPluginManager(){
		return this;
	}
	
	public static void main(String[] args) throws Exception{
		Server server = Bukkit.server = new Server();
		WorldEditPlugin worldEdit = new WorldEditPlugin();
		if(args.length == 0)
			server.put("WorldEdit", worldEdit);
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		server.put(plugin.name = description.get("name"), plugin);
		try{
			plugin.onEnable();
		}catch(RuntimeException e){
			plugin.getLogger().log(Level.SEVERE, "Could not enable", e);
		}
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			String[] words = in.nextLine().split(" ");
			CommandSender sender = words[0].equals("CONSOLE") ? new CommandSender(words[0]) : new Player(words[0]);
			try{
				if(words[0].equals("copy"))
					worldEdit.getSession(words[1]).setClipboard(new CuboidClipboard(Arrays.stream(words, 2, 5).mapToInt(Integer::parseInt).toArray()));
				else if(!plugin.onCommand(sender, new Command(), words[1], Arrays.copyOfRange(words, 2, words.length)))
					sender.sendMessage("/" + words[1]);
			}catch(RuntimeException e){
				plugin.getLogger().log(Level.SEVERE, "Could not run that line", e);
			}
		}
		plugin.onDisable();
	}
}
