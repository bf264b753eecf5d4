// Stand-in for PermissionsEx: prefixes under <user> in its config.yml.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	public static PermissionUser getUser(Player player) {
		return () -> YamlConfiguration.loadConfiguration(new File("plugins/PermissionsEx/config.yml")).getString(player.getName(), "");
	}
}
