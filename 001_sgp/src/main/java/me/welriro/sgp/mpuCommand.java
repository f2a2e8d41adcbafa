/*
 * Handles /mpu by printing a status report of the power-up settings, read from the plugin's config
 * at the time of the command. Main constructs it with itself in onEnable and sets it as the
 * command's executor; that stored reference is its only state and supplies both the config and the
 * version string. Senders without mpu.info get a refusal, a call with no arguments gets the full
 * report, and any call with arguments falls through to returning false.
 */
package me.welriro.sgp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class mpuCommand implements CommandExecutor {
	/**
	 * Kept for config access and the version field; assigned once in the constructor.
	 */
	private final Main plugin;
	public mpuCommand(Main instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("mpu")){
			// The refusal returns true, so Bukkit shows only this message and not the usage text.
			if(!sender.hasPermission("mpu.info")){
				sender.sendMessage(ChatColor.RED + "You do not have permission! If you think this is an error, please report to an administrator!");
				return true;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.GREEN + "MiniGamePowerUps by ExampleDev " + ChatColor.LIGHT_PURPLE + plugin.version);
				// Each block below reads one switch as a string and reports it as enabled when it
				// equals "true" without regard to case, and as disabled otherwise.
				if(plugin.getConfig().getString("flashbang.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "Flashbang Powerup is enabled!");
				}else sender.sendMessage(ChatColor.RED + "Flashbang Powerup is disabled!");
				if(plugin.getConfig().getString("snowball.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "Snowball Powerup is enabled!");
				}else sender.sendMessage(ChatColor.RED + "Snowball Powerup is disabled!");
				if(plugin.getConfig().getString("egg.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "Egg Powerup is enabled!");
				}else sender.sendMessage(ChatColor.RED + "Egg Powerup is disabled!");
				if(plugin.getConfig().getString("egg.allowhatching").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "Random hatching of chickens is allowed!");
				}else sender.sendMessage(ChatColor.RED + "Eggs will not hatch baby chickens!");
				if(plugin.getConfig().getString("autoigntnt.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.RED + "AutoIgniteTNT " + ChatColor.AQUA + "is enabled!");
					// The block-damage line is nested, so it appears only while auto-ignite is on.
					if(plugin.getConfig().getString("autoigntnt.blockingblockdamage").equalsIgnoreCase("true")){
						sender.sendMessage(ChatColor.AQUA + "TNT Block Damage is not allowed!");
					}else sender.sendMessage(ChatColor.RED + "TNT Block Damage is allowed!");
				}else sender.sendMessage(ChatColor.RED + "AutoIgniteTNT is not enabled!");
				if(plugin.getConfig().getString("arrowsettings.explosivearrows.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.RED + "Explosive Arrows " + ChatColor.AQUA + "is enabled!");
					// This test is against "false", so any other value, a typo included, is
					// reported as causing block damage.
					if(plugin.getConfig().getString("arrowsettings.explosivearrows.allowblockdamage").equalsIgnoreCase("false")){
						sender.sendMessage(ChatColor.GREEN + "Explosive arrows will not cause block damage!");
					}else sender.sendMessage(ChatColor.RED + "Explosive arrows will cause block damage!");
					// The higher threshold is checked first: a power of 150 shows only the nuke
					// warning, 10 shows the warning for going past TNT (whose own power is 4), and
					// 4 or less shows neither.
					if(plugin.getConfig().getInt("arrowsettings.explosivearrows.damage") >= 100) sender.sendMessage(ChatColor.RED + "NUKE ALERT!!!! THI MAY CAUSE THE SERVER TO CRASH AND CAUSE MAJOR DAMAGE. BEWARE.");
					else if(plugin.getConfig().getInt("arrowsettings.explosivearrows.damage") > 4) sender.sendMessage(ChatColor.RED + "Exceeding the TNT damage! It may not cause damage to players!");
					if(plugin.getConfig().getString("arrowsettings.explosivearrows.doFire").equalsIgnoreCase("true")){
						sender.sendMessage(ChatColor.RED + "Fire is allowed to be in the explosion!");
					}else sender.sendMessage(ChatColor.AQUA + "Fire is not allowed in explosion.");
				}else sender.sendMessage(ChatColor.RED + "Explosive Arrows is not enabled!");
				if(plugin.getConfig().getString("arrowsettings.instantfireworkarrows.enable").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "Instant Firework Arrows is enabled!");
				}else sender.sendMessage(ChatColor.RED + "Instant Firework Arrows is disabled!");
				// Only the enabled case prints a line; nothing is said when arrows are kept.
				if(plugin.getConfig().getString("arrowsettings.removearrowentity").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.AQUA + "The arrow entity will be removed!");
				}
				if(plugin.getConfig().getString("othersettings.allowopsandpermissionbypass").equalsIgnoreCase("true")){
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Ops and those with bypass permission will be excused from the effects of power ups");
				}else sender.sendMessage(ChatColor.LIGHT_PURPLE + "Powerups will effect anyone regardless if they are op or with a bypass permission (Editable in the config)");
				sender.sendMessage(ChatColor.YELLOW + "Disabled Worlds:");
				// The list is fetched from the config again on each pass; an empty list leaves
				// just the heading.
				for (int i = 0; i < plugin.getConfig().getStringList("disabledworlds").size(); i++) {
				    sender.sendMessage("- " + plugin.getConfig().getStringList("disabledworlds").get(i));
				}
				return true;
			}
			
		}
		// Reached when any argument is given or the command name is not mpu; returning false makes
		// Bukkit send the command's usage message from plugin.yml.
		return false;
	}

}
