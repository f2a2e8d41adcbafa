// Stand-in for Bukkit's PlayerInventory: slot 0 is the hand.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private final Player owner;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
		Bukkit.getServer().say(owner.getName() + " holds " + item);
	}

	/**
	 * Returns no leftover map, unlike Bukkit.
	 */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] == null || slots[i].getType() != item.getType()) continue;
				int taken = Math.min(left, slots[i].getAmount());
				slots[i].setAmount(slots[i].getAmount() - taken);
				left -= taken;
				if (slots[i].getAmount() == 0) slots[i] = null;
			}
			Bukkit.getServer().say(owner.getName() + " loses " + (item.getAmount() - left) + " " + item.getType());
		}
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int i = 0;
			while (i < slots.length && (slots[i] == null || slots[i].getType() != item.getType())) i++;
			// No stack-size cap: the whole amount joins the first matching stack, unlike Bukkit.
			if (i < slots.length) slots[i].setAmount(slots[i].getAmount() + item.getAmount());
			else slots[Arrays.asList(slots).indexOf(null)] = new ItemStack(item.getType(), item.getAmount());
			Bukkit.getServer().say(owner.getName() + " gets " + item);
		}
	}
}
