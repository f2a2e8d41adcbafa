// Stand-in for Bukkit's Firework: detonating prints the burst.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public FireworkMeta getFireworkMeta() {
		// Edits apply without setFireworkMeta; Bukkit returns a copy.
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	public void detonate() {
		Bukkit.getServer().say(this + " bursts at " + getLocation() + ": " + meta.getEffects());
		remove();
	}
}
