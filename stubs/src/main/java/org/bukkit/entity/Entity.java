// Stand-in for Bukkit's Entity: a thing at a location of a world.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public EntityType getType() {
		for (EntityType type : EntityType.values()) if (type.entityClass == getClass()) return type;
		return null;
	}

	/**
	 * Also prints the removal, which Bukkit's remove does not.
	 */
	public void remove() {
		getWorld().getEntities().remove(this);
		Bukkit.getServer().say("removed " + this + " at " + location);
	}

	@Override
	public String toString() {
		return getType().name().toLowerCase();
	}
}
