// Stand-in for GroupManager: prefixes under <world>.<user> in its config.yml.
package org.anjocaido.groupmanager;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {

	public GroupManager getWorldsHolder() {
		// Returns the plugin itself, not a separate worlds holder.
		return this;
	}

	public AnjoPermissionsHandler getWorldPermissions(Player player) {
		reloadConfig();
		return user -> getConfig().getString(player.getWorld() + "." + user, "");
	}
}
