// WorldEdit stand-in: the plug-in is its own WorldEdit.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.LocalSession;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	
	private Map<String, LocalSession> sessions = new HashMap<>();
	
	public WorldEditPlugin getWorldEdit(){
		return this;
	}
	
	/**
	 * Takes a name; WorldEdit's version takes a Player.
	 */
	public LocalSession getSession(String player){
		return sessions.computeIfAbsent(player, name -> new LocalSession());
	}
}
