// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {

	private final String world;
	private Player killer;
	private String displayName;

	public Player(String name, String world) {
		super(name);
		this.world = world;
		displayName = name;
	}

	/**
	 * Gives the world name as a string, not a World object.
	 */
	public String getWorld() {
		return world;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Player getPlayer() {
		return this;
	}
}
