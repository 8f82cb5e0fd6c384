// Bukkit stand-in.
package org.bukkit.plugin;

import java.util.HashMap;

/**
 * A HashMap here, unlike Bukkit, where PluginManager is an interface.
 */
public class PluginManager extends HashMap<String, Plugin> {
	
	public Plugin getPlugin(String name){
		return get(name);
	}
}
