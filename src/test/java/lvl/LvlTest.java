/*
 * Drives the stub server with text lines and checks what it prints. Each test wipes the plugins
 * folder, captures System.out, builds a fresh Server and joins alice and bob. run returns all
 * output so far, so later assertions still see earlier lines.
 */
package lvl;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class LvlTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception {
		// Removes config files left by earlier tests before the new Server enables the plugins.
		delete(new File("plugins"));
		// Redirected first so that output printed while the plugins enable is captured too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		run("join alice", "join bob");
	}

	void delete(File file) {
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				delete(child);
			}
		}
		file.delete();
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
		// Section signs become '&' so expected strings can use config-style color codes.
		return out.toString("UTF-8").replace('\u00a7', '&');
	}

	String kills(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			run("die bob alice");
		}
		return run("as alice pvp");
	}

	/**
	 * The console line 'pvp reload' makes the plugin read the edited file again.
	 */
	void set(String plugin, String path, Object value) throws Exception {
		File file = new File("plugins/" + plugin + "/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		config.save(file);
		run("pvp reload");
	}

	@Test
	public void enableWritesDefaultConfig() {
		assertTrue(new File("plugins/Lvl/config.yml").exists());
	}

	@Test
	public void tenthKillLevelsUpButSelfKillsEarnNothing() throws Exception {
		run("die alice alice", "die alice");
		String out = kills(11);
		// With Global on, the level-up notice goes to alice and then to bob.
		assertTrue(out.contains("give alice diamond 1\nConsole ran: say alice levelled up\n[to alice] &a[PVP] alice Just got level up!\n[to bob]"));
		assertTrue(out.contains("level: &a2\n[to alice] &cYour XP: &a20"));
		set("Lvl", "Global", false);
		assertTrue(kills(9).contains("diamond 1\n[to alice] You levelled up!\n[to alice] &a[PVP]"));
	}

	@Test
	public void chatShowsLevelAndPrefixInChatStyleOrder() throws Exception {
		assertTrue(run("die bob alice", "chat alice hi").endsWith("<&7[&a1&7] &falice> hi\n"));
		set("PermissionsEx", "alice", "V");
		set("GroupManager", "world.alice", "G");
		set("Lvl", "ChatPlugin", 1);
		// ChatPlugin 1 takes the PermissionsEx prefix V and shows it before the level tag.
		assertTrue(run("chat alice hi").endsWith("<V&7[&a1&7] &falice> hi\n"));
		set("Lvl", "ChatPlugin", 2);
		set("Lvl", "ChatStyle", 1);
		// ChatPlugin 2 takes the GroupManager prefix G; ChatStyle 1 puts it right before the name.
		assertTrue(run("chat alice hi").endsWith("<&7[&a1&7] &fGalice> hi\n"));
		set("Lvl", "ChatStyle", 2);
		// ChatStyle 2 puts the prefixed name before the level tag.
		assertTrue(run("chat alice hi").endsWith("<Galice&7[&a1&7] &f> hi\n"));
	}

	@Test
	public void pvpShowsLevelAndXpThenUsage() throws Exception {
		// The (?s).* parts let matches() span lines, and the usage must be the final line.
		assertTrue(kills(1).matches("(?s).*level: &a1\n.*XP: &a20\n.*\\] /pvp \\[reload\\]\n"));
	}

	@Test
	public void reloadReadsConfigAgain() throws Exception {
		run("chat alice hi");
		set("Lvl", "FormatStyle", "<");
		// The level shows 0 because alice has no kills; the second '<' is the FormatStyle value
		// just set.
		assertTrue(run("as alice pvp reload", "chat alice hi").matches("(?s).*Console] .*RELOADED.*alice] .*RELOADED.*<<0&7] &falice> hi\n"));
	}
}
