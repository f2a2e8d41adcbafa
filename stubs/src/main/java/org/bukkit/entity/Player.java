// Stand-in for Bukkit's Player: a named player, maybe op, with permissions, effects and an inventory.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
	private final PlayerInventory inventory = new PlayerInventory(this);

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		teleport(location);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Not a Bukkit Player method; Bukkit sets permissions through attachments.
	 */
	public void setPermission(String permission, boolean value) {
		permissions.put(permission, value);
	}

	public boolean hasPermission(String permission) {
		Boolean value = permissions.get(permission);
		return value != null ? value : op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().say("to " + name + ": " + message);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		Bukkit.getServer().say(name + " gets " + effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) Bukkit.getServer().say(name + " loses " + type);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		// Always slot 0 here; Bukkit uses the selected hotbar slot.
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(Material.AIR);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}
}
