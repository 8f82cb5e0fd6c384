/*
 * Builds a MySQL JDBC address from host, port and database name, keeps the credentials, and opens
 * a fresh connection on every call to openConnection.
 */
package me.talladex.CloudCrafter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

public class MySQL {
	
	private String url, user, password;
	
	public MySQL(Plugin plugin, String hostname, String port, String database, String user, String password){
		this.url = "jdbc:mysql://" + hostname + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}
	
	public Connection openConnection() throws SQLException, ClassNotFoundException{
		// Loading the driver class first registers it with DriverManager.
		Class.forName("com.mysql.cj.jdbc.Driver");
		return DriverManager.getConnection(url, user, password);
	}
}
