// Stand-in for Bukkit's PotionEffectType: the effects with ids 1 to 15, in id order.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS;

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
		return null;
	}

	public static PotionEffectType getById(int id) {
		return id > 0 && id <= values().length ? values()[id - 1] : null;
	}
}
