/*
 * Tracks PvP XP and levels per player and per world in YAML files at players/<name>.yml under the
 * data folder, with keys that start with the world's toString text. Player kills add XP and can
 * trigger a level-up. Chat messages read the stored level into the display name. The pvp command
 * shows the sender's stats or reloads config.yml. Each handler loads and saves the file on its
 * own, so the only shared state is the optional GroupManager reference that onEnable sets.
 */
package lvl;

import java.io.File;
import java.io.IOException;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Lvl extends JavaPlugin implements Listener {

	/**
	 * Stays null unless onEnable finds the GroupManager plugin, and getPrefix checks for that
	 * before using it.
	 */
	private GroupManager groupManager;

	public void onEnable() {			
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);

		Plugin gm = pm.getPlugin("GroupManager");
		// A missing plugin gives null here, which fails instanceof, so the field stays null.
		if (gm instanceof GroupManager) {
			groupManager = (GroupManager) gm;
		}

		getLogger().info("PVP LEVELS V3 [RECODER.EXAMPLE] ENABLED");
		// Writes the bundled config.yml if none exists, so later getConfig reads of
		// ExecuteCommand, FormatStyle, ChatPlugin and the rest have values.
		saveDefaultConfig();
	}

	public void onDisable()  { 
		getLogger().info("PVP LEVELS V3 [RECODER.EXAMPLE] DISABLED");	
	}

	@EventHandler
	public synchronized void attack(PlayerDeathEvent e){
		Player killed = e.getEntity();
		Player killer = killed.getKiller();

		// deaths not caused by a player have no killer
		if (killer == null) {
			return;
		}

		// A missing file loads as an empty configuration, so every getInt below starts from 0 for
		// a new player.
		File file = new File(getDataFolder() + File.separator + "players/" + killer.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);

		// Killing yourself leaves all stats unchanged.
		if(killed.getName().equals(killer.getName())) {

		} else if (killed instanceof Player){

			// On the first kill in a world, the pvplevel key is absent, so the player starts at
			// level 0+1=1, XP 0+20=20 and pvplevellast 0-1=-1.
			if(config.getString(killer.getWorld() + ".pvplevel") == null){

				killer.sendMessage(ChatColor.GREEN + "You Just increased your XP for killing Player!");
				config.set(killer.getWorld() + ".xp", config.getInt(killer.getWorld() + ".xp") + 20);
				config.set(killer.getWorld() + ".pvplevel", config.getInt(killer.getWorld() + ".pvplevel") + 1); //level + +1
				config.set(killer.getWorld() + ".pvplevellast", config.getInt(killer.getWorld() + ".pvplevellast") - 1);

				try {
					config.save(file);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				killer.sendMessage(ChatColor.GREEN + "You Just increased your XP for killing Player!");
				config.set(killer.getWorld() + ".xp", config.getInt(killer.getWorld() + ".xp") + 20);

				// XP rises in steps of 20 and the check is for exactly 200. Starting from 20 after
				// the first kill, the tenth kill reaches 200 and levels up.
				if(config.getInt(killer.getWorld() + ".xp") == 200) {
		           
					// The killer's name is the only format argument, so the configured text places
					// it with %s.
					String command = String.format(getConfig().getString("ExecuteCommand"), killer.getName());
		            String message = String.format(getConfig().getString("ExecuteMessage"), killer.getName());
		           
			           Bukkit.dispatchCommand(Bukkit.getConsoleSender(),command);
			           	// With Global true, the formatted message runs as a console command;
			           	// otherwise only the killer gets OfflineMessage, without formatting.
			           	if(getConfig().getBoolean("Global")) {
			               Bukkit.dispatchCommand(Bukkit.getConsoleSender(),message);
			             } else {
			               killer.sendMessage(getConfig().getString("OfflineMessage"));
			               
			             }
					
					for(Player pl : Bukkit.getOnlinePlayers()) {

						pl.sendMessage(ChatColor.GREEN + "[PVP] " + killer.getName() + " Just got level up!");
					}

					config.set(killer.getWorld() + ".pvplevel", config.getInt(killer.getWorld() + ".pvplevel") + 1); //level + +1
					// Resetting XP means each later level needs another ten kills.
					config.set(killer.getWorld() + ".xp", "0");

				}

				// The save runs whether or not a level-up happened, so the added 20 XP is always
				// kept.
				try {
					config.save(file);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}
		}
	}
	
	/**
	 * Returns "" when GroupManager is not loaded or has no permissions for the player's world.
	 */
	public String getPrefix(Player base) {
	    if (groupManager == null) {
	        return "";
	    }
	    AnjoPermissionsHandler handler = groupManager.getWorldsHolder().getWorldPermissions(base);
	    if (handler == null) {
	        return "";
	    }
	    // The prefix comes from the permissions handler for the player's current world.
	    return handler.getUserPrefix(base.getName());
	}

	@EventHandler
	public synchronized void chat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();

		File file = new File(getDataFolder() + File.separator + "players/" + p.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);

		// Defaults to 0 when the player has no file or no level in this world.
		int level = config.getInt(p.getWorld() + ".pvplevel");
		
		String s = getConfig().getString("FormatStyle");
		String sc = getConfig().getString("FormatStyleClose");

		// ChatPlugin selects the prefix source: 1 uses PermissionsEx, 2 uses GroupManager through
		// getPrefix, and 3 uses no prefix. Any other value leaves the display name unchanged.
		// ChatStyle 0 puts the prefix first, 1 puts the level first, and 2 puts the name before
		// the level. For example, with s "[", sc "] " and level 3, style 1 gives "[3] " followed
		// by the prefix and the name.
		if(getConfig().getInt("ChatPlugin") == 1){
			
			if(getConfig().getInt("ChatStyle") == 0) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  PermissionsEx.getUser(p).getPrefix() + s + level + sc + p.getName()));
			}
			if(getConfig().getInt("ChatStyle") == 1) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  s + level + sc + PermissionsEx.getUser(p).getPrefix() + p.getName()));
			}
			if(getConfig().getInt("ChatStyle") == 2) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  PermissionsEx.getUser(p).getPrefix() + p.getName() + s + level + sc ));
			}
			
		}
		if(getConfig().getInt("ChatPlugin") == 2){
			
			if(getConfig().getInt("ChatStyle") == 0) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&', getPrefix(p) + s + level + sc + p.getName()));
			}
			if(getConfig().getInt("ChatStyle") == 1) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  s + level + sc + getPrefix(p) + p.getName()));
			}
			if(getConfig().getInt("ChatStyle") == 2) {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  getPrefix(p) + p.getName() + s + level + sc ));
			}
			
		}
		if(getConfig().getInt("ChatPlugin") == 3){
			
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',  s + level + sc + p.getName()));
			
			
		}

		// Every chat message adds 1 to pvplevellast, and a player's first kill in a world
		// subtracts 1.
		config.set(p.getWorld() + ".pvplevellast", config.getInt(p.getWorld() + ".pvplevellast") + 1);

		try {
			config.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		File file = new File(getDataFolder() + File.separator + "players/" + sender.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);

		// The console is not an OfflinePlayer, so p is null there and the stats block is skipped.
		Player p = sender instanceof OfflinePlayer ? ((OfflinePlayer) sender).getPlayer() : null;

		if(cmd.getName().equalsIgnoreCase("pvp") && p != null){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&c=========[PVPlevels V3]========"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cYour level: &a" + config.getInt(p.getWorld() + ".pvplevel")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cYour XP: &a" + config.getInt(p.getWorld() + ".xp")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cLevel UP after: &a200XP"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bRecode: RECODER.EXAMPLE"));
		}

		// The stats block above also runs for a player's reload.
		if(cmd.getName().equalsIgnoreCase("pvp") && args.length > 0 && args[0].equalsIgnoreCase("reload")) {

			// This branch does not check p, so the console can reload as well.
			reloadConfig();
			sender.sendMessage(ChatColor.GREEN + " ===================== PLUGIN CONFIG RELOADED =====================");
		}


		// Returning false makes Bukkit also send the command's usage text from plugin.yml.
		return false;
	}
}
