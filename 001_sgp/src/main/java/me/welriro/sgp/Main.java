/*
 * A Bukkit plugin that turns thrown items, placed TNT and fired arrows into power-ups set in the
 * config. onEnable points the /mpu command at mpuCommand, registers this class as its own event
 * listener and writes the default config. Each handler reads its settings from getConfig() when
 * its event fires, so a reloaded config takes effect on the next event. Most handlers first return
 * early when the event's world is listed in disabledworlds, compared without regard to case. Most
 * feature switches are stored as strings and compared with "true" without regard to case, and
 * RandomFireworkEffect supplies the burst for firework arrows.
 */
package me.welriro.sgp;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Shown by mpuCommand in the header of its /mpu status report.
	 */
	String version = "v3.2";
	@Override
	public void onEnable() {
		getLogger().info("MiniGamePowerUps is enabled!");
		getCommand("mpu").setExecutor(new mpuCommand(this));
		getLogger().info("Registering events...");
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		// Writes the bundled config.yml to the data folder only when no file exists there yet, so
		// existing edits are kept.
		saveDefaultConfig();
		
		}
	
	
	@Override
	public void onDisable() {
		getLogger().info("MiniGamePowerUps is disabled!");
	}
	
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Any match in disabledworlds ends the handler before any power-up logic runs; the same
		// loop guards most handlers below.
		for(String world: getConfig().getStringList("disabledworlds")){
			if(p.getWorld().getName().equalsIgnoreCase(world)){
				return;
			}
		}
		// The held item is compared with the configured material name in upper case, so lower-case
		// names in the config still resolve.
		if(p.getItemInHand().getType() == Material.getMaterial(getConfig().getString("flashbang.item").toUpperCase())){
		if(getConfig().getString("flashbang.enable").equalsIgnoreCase("true")){
			if(p.hasPermission("mpu.flashbang") || p.isOp()){
				// @player in the configured message is replaced with the user's name, and & colour
				// codes are translated before the broadcast.
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("flashbang.message").replaceAll("@player", p.getName())));
				// Every online player, the user included, is blinded for 120 ticks (six seconds at
				// 20 ticks per second) at amplifier 3; with the bypass setting on, ops and holders
				// of mpu.bypass are only logged and skipped.
				for(Player player: Bukkit.getOnlinePlayers()){
					if(getConfig().getString("othersettings.allowopsandpermissionbypass").equalsIgnoreCase("true")){
						if(player.hasPermission("mpu.bypass") || player.isOp()){
							getLogger().info(player.getName() + " has bypass permission. Did not apply blindness effect.");
						}else
						player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 3));
					}else
						player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 3));
				}
				// Consumes one of the configured item from the user's inventory.
				p.getInventory().removeItem(new ItemStack(Material.getMaterial(getConfig().getString("flashbang.item").toUpperCase()), 1));
				// Runs after the loop, so the user, who was blinded along with everyone else, has
				// the effect taken off again.
				p.removePotionEffect(PotionEffectType.BLINDNESS);
			}else{
				p.sendMessage(ChatColor.RED + "You do not have permission to use this power up!");
			}
		}
		}	}
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
		Entity ent = e.getDamager();
		if(ent instanceof Projectile){
			Projectile proj = (Projectile) ent;
			// Both the shooter and the one hit must be players; hits on mobs or from non-player
			// shooters get no effects.
			if(proj.getShooter() instanceof Player && e.getEntity() instanceof Player){
				Player p = (Player) e.getEntity();
				Player shooter = (Player) proj.getShooter();
				if(ent instanceof Snowball){
					for(String world: getConfig().getStringList("disabledworlds")){
						if(ent.getWorld().getName().equalsIgnoreCase(world)){
							return;
						}
					}
				// Applies two configured potion effects, effect and effect2, each with its own
				// name, duration in ticks and amplifier; a target who bypasses instead gets the
				// shooter a warning and a refunded snowball.
				if(getConfig().getString("snowball.enable").equalsIgnoreCase("true")){
					if(getConfig().getString("othersettings.allowopsandpermissionbypass").equalsIgnoreCase("true")){
						if(p.hasPermission("mpu.bypass") || p.isOp()){
							shooter.sendMessage(ChatColor.RED + "The person you are trying to shoot has a bypass permission or is op.");
							shooter.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 1));
						}else{
							p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("snowball.effect.effectname")), getConfig().getInt("snowball.effect.duration"), getConfig().getInt("snowball.effect.amplifier")));
							p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("snowball.effect2.effectname")), getConfig().getInt("snowball.effect2.duration"), getConfig().getInt("snowball.effect2.amplifier")));
						}}
					else{
						p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("snowball.effect.effectname")), getConfig().getInt("snowball.effect.duration"), getConfig().getInt("snowball.effect.amplifier")));
						p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("snowball.effect2.effectname")), getConfig().getInt("snowball.effect2.duration"), getConfig().getInt("snowball.effect2.amplifier")));
					
					}
				}
				}
				// Unlike the snowball branch, the egg switch is tested before the world check;
				// otherwise the flow is the same, refunding an egg when the target bypasses.
				if(ent instanceof Egg && getConfig().getString("egg.enable").equalsIgnoreCase("true")){
					for(String world: getConfig().getStringList("disabledworlds")){
						if(ent.getWorld().getName().equalsIgnoreCase(world)){
							return;
						}
					}
					if(getConfig().getString("othersettings.allowopsandpermissionbypass").equalsIgnoreCase("true")){
						if(p.hasPermission("mpu.bypass") || p.isOp()){
							shooter.sendMessage(ChatColor.RED + "The person you are trying to shoot has a bypass permission or is op.");
							shooter.getInventory().addItem(new ItemStack(Material.EGG, 1));
						}else{
							p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("egg.effect.effectname")), getConfig().getInt("egg.effect.duration"), getConfig().getInt("egg.effect.amplifier")));
							p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("egg.effect2.effectname")), getConfig().getInt("egg.effect2.duration"), getConfig().getInt("egg.effect2.amplifier")));
						
						}}
					else{
						p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("egg.effect.effectname")), getConfig().getInt("egg.effect.duration"), getConfig().getInt("egg.effect.amplifier")));
						p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("egg.effect2.effectname")), getConfig().getInt("egg.effect2.duration"), getConfig().getInt("egg.effect2.amplifier")));
					
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent e){
		for(String world: getConfig().getStringList("disabledworlds")){
			if(e.getEntity().getWorld().getName().equalsIgnoreCase(world)){
				return;
			}
		}
		// Cancels every spawn whose reason is EGG, whatever egg.allowhatching says.
		if(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onTNTPlace(BlockPlaceEvent e){
		if(e.getBlock().getType() == Material.TNT){
			if(getConfig().getString("autoigntnt.enable").equalsIgnoreCase("true")){
				for(String world: getConfig().getStringList("disabledworlds")){
					if(e.getBlock().getWorld().getName().equalsIgnoreCase(world)){
						return;
					}
				}
				// Players need mpu.autoigntnt or op; otherwise the TNT is placed as a normal
				// block.
				if(!e.getPlayer().hasPermission("mpu.autoigntnt") && !e.getPlayer().isOp())
					return;
				// The placed block is cleared and a primed TNT entity is spawned one block above
				// its location, with the fuse length taken from autoigntnt.fuseticks.
				e.getBlock().setType(Material.AIR);
				TNTPrimed tnt = e.getBlock().getWorld().spawn(e.getBlock().getLocation().add(0, 1, 0), TNTPrimed.class);
				tnt.setFuseTicks(getConfig().getInt("autoigntnt.fuseticks"));
			}
		}
	}
	
	/**
	 * HIGHEST priority makes this run after lower-priority listeners have edited the block list;
	 * it applies to every primed TNT, not only auto-ignited ones, and does not check
	 * disabledworlds.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTNTExplode(EntityExplodeEvent e){
		if(e.getEntity() instanceof TNTPrimed){
			// The literal comes first, so a missing key reads as false and does not throw.
			if("true".equalsIgnoreCase(getConfig().getString("autoigntnt.blockingblockdamage"))){
				e.blockList().clear();
			}
		}
	}
	
	@EventHandler
	public void onArrowHit(ProjectileHitEvent e){
		if(e.getEntity() instanceof Arrow){
			if(e.getEntity().getShooter() instanceof Player){
				for(String world: getConfig().getStringList("disabledworlds")){
					if(e.getEntity().getWorld().getName().equalsIgnoreCase(world)){
						return;
					}
				}
				if(getConfig().getString("arrowsettings.explosivearrows.enable").equalsIgnoreCase("true")){
					Player p = (Player) e.getEntity().getShooter();
					// Only the mpu.exploarrow permission is checked here, not op status.
					if(p.hasPermission("mpu.exploarrow")){
						World w = e.getEntity().getWorld();
						Location loc = e.getEntity().getLocation();
						// The explosion is set off where the arrow landed, with its power taken
						// from the damage setting read as an int; fire and block damage come from
						// boolean settings.
						w.createExplosion(loc.getX(), loc.getY(), loc.getZ(), getConfig().getInt("arrowsettings.explosivearrows.damage"), getConfig().getBoolean("arrowsettings.explosivearrows.doFire"), getConfig().getBoolean("arrowsettings.explosivearrows.allowblockdamage"));

					}
				}
				
				if(getConfig().getString("arrowsettings.instantfireworkarrows.enable").equalsIgnoreCase("true")){
					Player p = (Player) e.getEntity().getShooter();
					if(p.hasPermission("mpu.fireworkarrow")){
						// The burst plays at the shooter's location, not where the arrow landed.
						FireworkEffectPlayer.playFireworkEffect(p.getLocation(), RandomFireworkEffect(), this);

					}
				}
				
				// Removal comes last, after the explosion has read the arrow's position.
				if(getConfig().getString("arrowsettings.removearrowentity").equalsIgnoreCase("true")){
					e.getEntity().remove();
				}
			}
		}
	}
	
	@EventHandler
	public void onEggHitGround(ProjectileHitEvent e){
		if(e.getEntity() instanceof Egg){
			if(getConfig().getString("egg.allowhatching").equalsIgnoreCase("true")){
				int i;
				Random ra = new Random();
				
				// one egg in eight hatches a baby chicken
				i = ra.nextInt(8) + 1;
				switch(i){
				// The chicken appears where the egg struck.
				case 8: Chicken chicken = e.getEntity().getWorld().spawn(e.getEntity().getLocation(), Chicken.class); 
					chicken.setBaby(); break;
				default: break;
				}
			}
		}
	}

	/**
	 * Picks one of 17 colours and one of 5 shapes, each from its own nextInt draw, and builds an
	 * effect of one colour; a new Random is created on each call.
	 */
	public FireworkEffect RandomFireworkEffect(){
		Color co = null;
		FireworkEffect.Type type = null;
		int i;
		Random ra = new Random();
		
		// nextInt(17) gives 0 to 16, so i runs from 1 to 17 and every case can be reached; a draw
		// of 12 gives i = 13, RED.
		i = ra.nextInt(17) + 1;
		switch(i){
		case 1: co = Color.AQUA; break;
		case 2: co = Color.BLACK; break;
		case 3: co = Color.BLUE; break;
		case 4: co = Color.FUCHSIA; break;
		case 5: co = Color.GRAY; break;
		case 6: co = Color.GREEN; break;
		case 7: co = Color.LIME; break;
		case 8: co = Color.MAROON; break;
		case 9: co = Color.NAVY; break;
		case 10: co = Color.OLIVE; break;
		case 11: co = Color.ORANGE; break;
		case 12: co = Color.PURPLE; break;
		case 13: co = Color.RED; break;
		case 14: co = Color.SILVER; break;
		case 15: co = Color.TEAL; break;
		case 16: co = Color.WHITE; break;
		case 17: co = Color.YELLOW; break;
		}
		
		// Shapes work the same way: a draw of 0 gives i = 1, BALL_LARGE.
		i = ra.nextInt(5) + 1;
		switch(i){
		case 1: type = FireworkEffect.Type.BALL_LARGE; break;
		case 2: type = FireworkEffect.Type.BALL; break;
		case 3: type = FireworkEffect.Type.BURST; break;
		case 4: type = FireworkEffect.Type.CREEPER; break;
		case 5: type = FireworkEffect.Type.STAR; break;

		}
		
		return FireworkEffect.builder().with(type).withColor(co).build();
	}
	}
