// Stand-in for Bukkit's World: blocks by position, entities, spawning, TNT fuses and explosions.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return spawn(location, type, CreatureSpawnEvent.SpawnReason.CUSTOM);
	}

	/**
	 * Only chickens, primed TNT and fireworks exist here. Any other type is built as a firework
	 * and fails the cast.
	 */
	public <T extends Entity> T spawn(Location location, Class<T> type, CreatureSpawnEvent.SpawnReason reason) {
		T entity = type.cast(type == Chicken.class ? new Chicken() : type == TNTPrimed.class ? new TNTPrimed() : new Firework());
		entity.teleport(location);
		if (entity instanceof Chicken) {
			CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
			Bukkit.server.getPluginManager().callEvent(event);
			if (event.isCancelled()) return entity;
		}
		entities.add(entity);
		Bukkit.server.say("spawned " + entity + " at " + location);
		return entity;
	}

	/**
	 * Only prints here: unlike Bukkit, it breaks no blocks, starts no fire and hurts nothing.
	 */
	public void createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		Bukkit.server.say("explosion at " + new Location(this, x, y, z) + ", power " + power + ", fire " + setFire + ", block damage " + breakBlocks);
	}

	void tick() {
		for (Entity entity : new ArrayList<>(entities)) {
			if (!(entity instanceof TNTPrimed) || !((TNTPrimed) entity).burn()) continue;
			Bukkit.server.say(entity + " explodes at " + entity.getLocation());
			List<Block> near = new ArrayList<>();
			for (Block b : blocks.values()) if (b.getType() != Material.AIR && b.getLocation().distance(entity.getLocation()) <= 4) near.add(b);
			EntityExplodeEvent event = new EntityExplodeEvent(entity, near);
			Bukkit.server.getPluginManager().callEvent(event);
			for (Block b : event.blockList()) b.setType(Material.AIR);
			entity.remove();
		}
	}
}
