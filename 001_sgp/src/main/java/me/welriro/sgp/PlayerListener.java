/*
 * Hands out item power-ups through three Bukkit event handlers that read their settings from the
 * plugin config each time they fire. Using the configured flashbang item blinds every other online
 * player and uses up the held stack. A snowball or egg that hits a player applies two configured
 * potion effects, and creatures spawned by eggs are cancelled. Each feature runs only when its
 * enable key reads as the string "true"; otherwise the player is told it is disabled.
 */
package me.welriro.sgp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerListener implements Listener{

	/**
	 * The owning plugin, used only to reach its configuration.
	 */
	private Main plugin;

    public PlayerListener(Main instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerUse(PlayerInteractEvent e){
        Player p = e.getPlayer();
        
        // This matches any interaction, clicking air or a block with either button, while holding
        // the item whose numeric id is in flashbang.item.
        if(p.getItemInHand().getType() == Material.getMaterial(plugin.getConfig().getInt("flashbang.item"))){

        	if("true".equals(plugin.getConfig().getString("flashbang.enable"))){
        		
        		Bukkit.broadcastMessage(ChatColor.RED + "As " + p.getName() + " plunges into the concealing darkness...");
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // 120 ticks is six seconds at 20 ticks per second, and amplifier 3 shows as
                    // level IV. The user is blinded here too.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 3));
                }
                // Replaces the whole held stack, not just one item.
                p.setItemInHand(new ItemStack(Material.AIR)); //remove item
                // Must run after the loop so that only the other players stay blind.
                p.removePotionEffect(PotionEffectType.BLINDNESS);
            }

            else{
            	p.sendMessage(ChatColor.RED + "Flashbang is not enabled! Please enable it in the config.yml");
            }
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
        Entity ent = e.getDamager();
        if (ent instanceof Projectile) {
        	// Only players get power-ups; a projectile hitting any other entity is ignored.
        	if (!(e.getEntity() instanceof Player)) {
        		return;
        	}
        	Player p = (Player) (e.getEntity());
        	
        	if (ent instanceof Snowball) {
        		if("true".equals(plugin.getConfig().getString("snowball.enable"))){
	                // Effect types are looked up from numeric ids in the config: 100 ticks at
	                // amplifier 10, then 80 ticks at amplifier 2.
	                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(plugin.getConfig().getInt("snowball.effect")), 100, 10));
	                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(plugin.getConfig().getInt("snowball.effect2")), 80, 2));
                }
                else{
                	p.sendMessage(ChatColor.RED + "Snowball power-up is not enabled!");
                }
            }
            else if (ent instanceof Egg) {
            	if("true".equals(plugin.getConfig().getString("egg.enable"))){ 
            		
                	p.addPotionEffect(new PotionEffect(PotionEffectType.getById(plugin.getConfig().getInt("egg.effect")), 80, 100));
                	p.addPotionEffect(new PotionEffect(PotionEffectType.getById(plugin.getConfig().getInt("egg.effect2")), 77, 2));
	            	p.sendMessage("You've been egged!");
                }
            	else{
                	p.sendMessage(ChatColor.RED + "Egg power-up is not enabled!");
                }
            }
        }
    }

    // thrown eggs must not hatch chickens
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCreatureSpawn(CreatureSpawnEvent e){
        if(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG){
            e.setCancelled(true);
        }
    }

}
