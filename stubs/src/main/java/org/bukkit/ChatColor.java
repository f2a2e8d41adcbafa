// Stand-in for Bukkit's ChatColor: the colours the plug-ins use and the '&' code translation.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return text.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
