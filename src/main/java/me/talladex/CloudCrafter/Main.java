/*
 * Exports a player's WorldEdit clipboard as a schematic file and uploads it over FTP. On enable,
 * the plugin reads the useMySQL setting, looks up WorldEdit, creates the local folders and, if
 * enabled, opens a MySQL connection and inserts one row. The export command saves the clipboard
 * under localPath, then upload copies that file to the FTP host under endPath. The name of each
 * exported file carries key, version, player name, a timestamp and the block count.
 */
package me.talladex.CloudCrafter;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EmptyClipboardException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
			
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CloudCrafter");	
	/**
	 * Stays null until onEnable finds WorldEdit; onCommand checks it before touching any session.
	 */
	WorldEditPlugin we = null;		
	MySQL MySQL = new MySQL(plugin, "127.0.0.1", "3306", "test", "root", "DB_PASSWORD");
	
	//Settings
	private boolean useMySQL = false;
	
	//Globals
	Connection c = null;
	/**
	 * Relative to the server's working directory; the trailing slash matters because a filename is
	 * appended directly.
	 */
	String localPath = "./plugins/CloudCrafter/schematics/";
	String endPath = "/uploads/";
	
	private String key = "key";
	private String version = "1.0";
	
	/**
	 * Chunk size for copying the local file into the FTP stream.
	 */
	private static final int BUFFER_SIZE = 4096;
	
	public void onEnable(){
		saveDefaultConfig();
		// getBoolean yields false when the key is absent, so MySQL stays off by default.
		useMySQL = getConfig().getBoolean("useMySQL");
		this.getLogger().info("CloudCrafter has been enabled");
		we = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		
		// Without WorldEdit, no folders are created and no database is opened.
		if(we == null){
			this.getLogger().warning(" ");
			this.getLogger().warning("WorldEdit must be installed!");
			this.getLogger().warning("Please install WorldEdit and restart your server");
			this.getLogger().warning(" ");
		}else{
			createFolders();
			if(useMySQL == true){
				try{
					c = MySQL.openConnection();
					this.getLogger().info("Connected to the MySQL Database");
				}catch(ClassNotFoundException | SQLException e){
					this.getLogger().warning(" ");
					this.getLogger().warning("Could not connect to the MySQL Database!");
					this.getLogger().warning(" ");
					// Returning here skips the insert, which would otherwise run on a null
					// connection.
					return;
				}
				
				try{
					Statement statement = c.createStatement();
					String waarde = "iets";
					statement.executeUpdate("INSERT INTO `test`.`tabel` (`Value`) VALUES ('"+waarde+"');");
				}catch(SQLException e){
					this.getLogger().warning(" ");
					this.getLogger().warning("Could not insert values");
					this.getLogger().warning(" ");
				}
							
			}
		}
		
	}
	
	public void onDisable(){
		this.getLogger().info("CloudCrafter has been disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Matches the label the player typed, so only the literal alias export triggers this.
		if(label.equalsIgnoreCase("export")){
			if(!(sender instanceof Player)){
				this.getLogger().info("This command can only be executed by players");
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
			Player player = (Player) sender;
			
			if(we == null){
				player.sendMessage("World edit must be installed");
				return false;
			}
			
			try{
				LocalSession session = we.getWorldEdit().getSession(player.getName());
				CuboidClipboard clibboard = session.getClipboard();
				
				// Second resolution: two exports by one player in the same second with equal
				// volume map to the same file.
				String created = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
				// For a 10x5x4 clipboard the last part before .schematic is 200.
				String filename = key + "_" + version + "_" + sender.getName() + "_" + created + "_" + getBlocks(clibboard)  + ".schematic";
				String path = localPath + filename;
				String ftpPath = endPath + filename;
				
        		//Export the schematic
        		File file = new File(path);
        		// The file is written locally first because upload reads it back from path.
        		clibboard.saveSchematic(file);
				
				if(upload(path, ftpPath))
					player.sendMessage("Saved!");
				else
					player.sendMessage("Something went wrong!");
				
			}catch(EmptyClipboardException e){
				player.sendMessage("Your clipboard is empty");
			}catch(IOException | DataException e){
				player.sendMessage("Something went wrong");
			}
			
			// True even after failures, which are already reported to the player.
			return true;
		}
		return false;
	}
	
	public int getBlocks(CuboidClipboard clibboard){
		// Counts every position in the box, air included.
		return clibboard.getHeight() * clibboard.getLength() * clibboard.getWidth();
	}
	
	public void createFolders(){
			File folder = null;
			folder = new File("./plugins/CloudCrafter");
			if(!folder.exists()){
				folder.mkdirs();
			}
			folder = new File("./plugins/CloudCrafter/schematics");
			if(!folder.exists()){
				folder.mkdirs();
			}
	}
	
	public boolean upload(String filePath, String uploadPath){
		// The placeholders are user, password, host and remote path; type=i requests binary
		// transfer.
		String ftpUrl = "ftp://%s:%s@%s/%s;type=i";
		String host = getConfig().getString("ftpHost");
	    String user = null;
	    String pass = null;
		
		try {
			// Encoding keeps characters such as @ or : in credentials from breaking URL parsing.
			pass = URLEncoder.encode("FTP_PASSWORD", "UTF-8");
			user = URLEncoder.encode("uploader@ftp.example", "UTF-8");
			ftpUrl = String.format(ftpUrl, user,pass,host,uploadPath);
			
			//Now we can do the ftp
			URL url = new URL(ftpUrl);
			URLConnection conn = url.openConnection();
			// Closing the output stream at the end of this block ends the transfer.
			try(OutputStream outputStream = conn.getOutputStream();
                FileInputStream inputStream = new FileInputStream(filePath)){
             
                byte[] buffer = new byte[BUFFER_SIZE];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Writing only bytesRead keeps the final partial chunk from being padded.
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            return true;
		}catch(IOException ex){
			this.getLogger().info("Oops, not uploaded");
		}
		return false;
	}
}
