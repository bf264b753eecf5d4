// Stand-in for a Bukkit server: enables plug-ins, runs console lines.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server extends PluginManager {

	final CommandSender console = new CommandSender("Console");
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, String> usages = new HashMap<>();
	private JavaPlugin owner;

	public Server() throws Exception {
		Bukkit.server = this;
		enable("GroupManager", new GroupManager());
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			owner = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
			Map<String, Map<String, String>> cmds = (Map) yml.get("commands");
			for (String name : cmds.keySet()) {
				usages.put(name, cmds.get(name).get("usage"));
			}
			enable((String) yml.get("name"), owner);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			server.handle(line);
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	private void enable(String name, JavaPlugin plugin) {
		plugin.init(this, name);
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] words = line.split(" ", 3);
		try {
			Player player = words.length > 1 ? players.get(words[1]) : null;
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], words.length > 2 ? words[2] : "world"));
			} else if (words[0].equals("die")) {
				player.setKiller(words.length > 2 ? players.get(words[2]) : null);
				callEvent(new PlayerDeathEvent(player));
			} else if (words[0].equals("chat")) {
				callEvent(new AsyncPlayerChatEvent(player));
				// Prints the chat line itself as <display name> message after the listeners
				// return, because the event carries no format; in Bukkit the event's format builds
				// the line.
				System.out.println("<" + player.getDisplayName() + "> " + words[2]);
			} else if (words[0].equals("as")) {
				dispatchCommand(player, words[2]);
			} else {
				dispatchCommand(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Commands not listed in plugin.yml are only echoed as '<sender> ran: <line>', where Bukkit
	 * would run them or reject them.
	 */
	void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String usage = usages.get(words[0]);
		if (usage == null) {
			System.out.println(sender.getName() + " ran: " + line);
		} else if (!owner.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usage.replace("<command>", words[0]));
		}
	}
}
