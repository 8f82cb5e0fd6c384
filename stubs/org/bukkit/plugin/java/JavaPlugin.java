// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	
	public String name;
	
	public Logger getLogger(){
		// Plain named logger; Bukkit's adds a plugin prefix.
		return Logger.getLogger(name);
	}
	
	public void saveDefaultConfig(){
		File file = new File("plugins/" + name + "/config.yml");
		file.getParentFile().mkdirs();
		try{
			if(!file.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Rereads the file on every call, unlike Bukkit, which caches the loaded configuration.
	 */
	public FileConfiguration getConfig(){
		try(Reader in = new FileReader("plugins/" + name + "/config.yml")){
			return new Yaml().loadAs(in, FileConfiguration.class);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
