/*
 * Runs the plugin end to end through the stub server. Each test empties the plugins folder, may
 * write a config.yml, feeds console lines as standard input and then searches the captured output.
 * Standard output and standard error share one buffer, which is reset before each run. One test
 * needs a live MySQL server and another starts an in-memory FTP server.
 */
package me.talladex.CloudCrafter;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.sql.*;
import java.util.Comparator;

import org.bukkit.Server;
import org.junit.Test;
import org.mockftpserver.fake.*;
import org.mockftpserver.fake.filesystem.*;

public class MainTest {
	
	static ByteArrayOutputStream console = new ByteArrayOutputStream();
	
	static{
		System.setOut(new PrintStream(console, true));
		System.setErr(System.out);
	}
	
	void start(String config, String lines, String... args) throws Exception{
		new File("plugins").mkdir();
		// Reverse order deletes the deepest paths first, so each folder is empty before it is
		// removed.
		Files.walk(Paths.get("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		if(config != null)
			Files.writeString(Files.createDirectories(Paths.get("plugins/CloudCrafter")).resolve("config.yml"), config);
		console.reset();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		Server.main(args);
	}
	
	void assertPrinted(String... lines){
		// Each expected text must end some printed line; if more text follows it on that same
		// line, the check fails.
		for(String line : lines)
			assertTrue(line, console.toString().contains(line + "\n"));
	}
	
	@Test
	public void enableAndDisable() throws Exception{
		start(null, "");
		assertPrinted("CloudCrafter has been enabled", "CloudCrafter has been disabled");
		assertTrue(new File("plugins/CloudCrafter/config.yml").exists());
	}
	
	@Test
	public void withoutWorldEdit() throws Exception{
		// Any extra argument makes Server.main skip registering WorldEdit.
		start(null, "alice export", "noworldedit");
		assertPrinted("WorldEdit must be installed!", "alice: World edit must be installed");
	}
	
	@Test
	public void enableWithMySQL() throws Exception{
		// Needs a reachable MySQL test database with table tabel, emptied first so exactly one row
		// can be checked after enabling.
		Statement db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "DB_PASSWORD").createStatement();
		db.executeUpdate("DELETE FROM tabel");
		start("useMySQL: true", "");
		assertPrinted("Connected to the MySQL Database");
		ResultSet rows = db.executeQuery("SELECT Value FROM tabel");
		assertTrue(rows.next() && rows.getString(1).equals("iets") && !rows.next());
	}
	
	@Test
	public void export() throws Exception{
		FakeFtpServer ftp = new FakeFtpServer();
		// Port 0 lets the FTP server choose a free port, which is read back below.
		ftp.setServerControlPort(0);
		ftp.addUserAccount(new UserAccount("uploader@ftp.example", "FTP_PASSWORD", "/"));
		ftp.setFileSystem(new UnixFakeFileSystem());
		ftp.getFileSystem().add(new DirectoryEntry("/uploads"));
		ftp.start();
		// The copy line gives alice a 10 by 5 by 4 clipboard before she exports.
		start("ftpHost: 127.0.0.1:" + ftp.getServerControlPort(), "copy alice 10 5 4\nalice export");
		ftp.stop();
		assertPrinted("alice: Saved!");
		File saved = new File("plugins/CloudCrafter/schematics").listFiles()[0];
		// 200 matches 10 × 5 × 4, the clipboard's block count.
		assertTrue(saved.getName().matches("key_1\\.0_alice_\\d{8}_\\d{6}_200\\.schematic"));
		FileEntry uploaded = (FileEntry) ftp.getFileSystem().getEntry("/uploads/" + saved.getName());
		assertArrayEquals(Files.readAllBytes(saved.toPath()), uploaded.createInputStream().readAllBytes());
	}
	
	@Test
	public void exportErrors() throws Exception{
		// Nothing is expected to listen on port 1, so bob's export takes the upload-failure path.
		start("ftpHost: 127.0.0.1:1", "alice export\nCONSOLE export\ncopy bob 2 2 2\nbob export");
		assertPrinted("alice: Your clipboard is empty", "This command can only be executed by players", "CONSOLE: /export");
		assertPrinted("Oops, not uploaded", "bob: Something went wrong!");
	}
}
