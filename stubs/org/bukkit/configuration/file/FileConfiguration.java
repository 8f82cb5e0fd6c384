// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

public class FileConfiguration extends HashMap<String, Object> {
	
	/**
	 * Dotted paths aren't split into sections.
	 */
	public String getString(String path){
		return (String) get(path);
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
}
