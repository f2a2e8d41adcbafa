// Stand-in for Bukkit's TNTPrimed: its fuse burns one tick at a time.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class TNTPrimed extends Entity {
	private int fuseTicks = 80;

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
		Bukkit.getServer().say(this + " fuse is " + fuseTicks + " ticks");
	}

	public boolean burn() {
		return --fuseTicks <= 0;
	}
}
