// Stand-in for Bukkit's Projectile: an entity shot by a player.
package org.bukkit.entity;

public class Projectile extends Entity {
	private Player shooter;

	public Player getShooter() {
		return shooter;
	}

	public void setShooter(Player shooter) {
		this.shooter = shooter;
	}
}
