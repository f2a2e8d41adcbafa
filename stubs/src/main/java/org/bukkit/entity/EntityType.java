// Stand-in for Bukkit's EntityType: the kinds of entity the stand-in has.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(Player.class), SNOWBALL(Snowball.class), EGG(Egg.class), ARROW(Arrow.class), PRIMED_TNT(TNTPrimed.class), CHICKEN(Chicken.class), FIREWORK(Firework.class);

	final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}
}
