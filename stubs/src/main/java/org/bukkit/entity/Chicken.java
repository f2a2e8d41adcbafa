// Stand-in for Bukkit's Chicken.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class Chicken extends Entity {
	/**
	 * Only prints; nothing ages.
	 */
	public void setBaby() {
		Bukkit.getServer().say(this + " at " + getLocation() + " is now a baby");
	}
}
