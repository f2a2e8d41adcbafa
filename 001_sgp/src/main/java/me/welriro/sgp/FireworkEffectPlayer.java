package me.welriro.sgp;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Bursts a firework carrying the given effect at a location at once, with no flight.
 */
public class FireworkEffectPlayer {
	public static void playFireworkEffect(Location loc, FireworkEffect effect, Main plugin){
		Firework fw = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = fw.getFireworkMeta();
		meta.addEffect(effect);
		fw.setFireworkMeta(meta);
		// Detonating at once bursts the effect where it spawned, before any flight.
		fw.detonate();
	}
}
