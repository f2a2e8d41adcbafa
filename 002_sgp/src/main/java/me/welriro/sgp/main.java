/*
 * Bukkit plugin that adds config-driven minigame power-ups: a flashbang item that blinds every
 * online player, potion effects applied to players hit by snowballs or eggs, and TNT that ignites
 * itself when placed, with optional suppression of block damage. The plugin class registers itself
 * as the listener for all of its handlers, and every handler rereads config.yml on each event, so
 * edits that are loaded into the config take effect without re-registering. The /mpu command
 * reports the current power-up settings.
 */
package me.welriro.sgp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class main extends JavaPlugin implements Listener {
    
    @Override
    public void onEnable() {
        getLogger().info("MiniGame PowerUps is enabled!");
        PluginManager pm = getServer().getPluginManager(); 
        // The same instance acts as both listener and owning plugin, so each @EventHandler method
        // below is registered here.
        pm.registerEvents(this, this);
        // Copying defaults and then saving writes any keys missing from the data-folder config.yml
        // from the bundled defaults, so the keys read later normally exist.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    
    @Override
    public void onDisable() {
        getLogger().info("MiniGame PowerUps is disabled!");
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
    {
        // Returning false for any other command lets Bukkit show that command's usage; /mpu
        // returns true whether or not the sender has permission.
        if (cmd.getName().equalsIgnoreCase("mpu")) 
        {
            if (sender.hasPermission("mpu.info"))
            {
                sender.sendMessage(ChatColor.GREEN + "MiniGamePowerUps v2.0 by Tobin Harlow");
                // The report treats every value except the exact string "false" as enabled, while
                // the handlers below act only on the exact string "true".
                if (!"false".equals(getConfig().getString("flashbang.enable")))
                {
                    sender.sendMessage(ChatColor.GREEN + "Flashbang is ENABLED!");
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "Flashbang is DISABLED!");
                }
                if (!"false".equals(getConfig().getString("snowball.enable")))
                {
                    sender.sendMessage(ChatColor.GREEN + "Snowball Powerup is ENABLED!");
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "Snowball Powerup is DISABLED!");
                }
                if (!"false".equals(getConfig().getString("egg.enable")))
                {
                    sender.sendMessage(ChatColor.GREEN + "Egg Powerup is ENABLED!");
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "Egg Powerup is DISABLED!");
                }
                if (!"false".equals(getConfig().getString("autoigntnt.enable")))
                {
                    sender.sendMessage(ChatColor.GREEN + "Auto Ignition TNT is ENABLED!");
                    if (!"false".equals(getConfig().getString("autoigntnt.blockdamage")))
                    {
                        sender.sendMessage(ChatColor.RED + "TNT Damage is set to true!");
                    }
                    else
                    {
                        sender.sendMessage(ChatColor.GREEN + "TNT Damage is set to false!");
                    }
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "Auto Ignition TNT is DISABLED!");
                }
                return true;
                
            }
            else
            {
                sender.sendMessage(ChatColor.RED + "You do not have permission!");
            }
            return true;
        }
        return false;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerUse(PlayerInteractEvent e)
    {
        Player p = e.getPlayer(); 
        // The configured item is a numeric material id, and any interaction with it counts, so
        // both left and right clicks trigger the flashbang.
        if (p.getItemInHand().getType() == Material.getMaterial(getConfig().getInt("flashbang.item"))) {
            if ("true".equals(getConfig().getString("flashbang.enable")))
            {
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("flashbang.message").replaceAll("@player", p.getName()))); 
                // Durations are in ticks, so 120 ticks is 6 seconds at 20 ticks per second, and
                // amplifier 3 is Blindness level 4. The loop also covers the thrower, which is why
                // the removal below must come after it.
                for (Player player : Bukkit.getOnlinePlayers()) { player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 3)); }
                // Replacing the held stack with air uses up the whole stack, not just one item.
                p.setItemInHand(new ItemStack(Material.AIR));
                // The thrower is not blinded by their own flashbang
                p.removePotionEffect(PotionEffectType.BLINDNESS);
            }
            else
            {
                p.sendMessage(ChatColor.RED + "Flashbang is not enabled! Please enable it in the config.yml");
            }
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e)
    {
        Entity ent = e.getDamager();
        // Only projectile hits on players go on; melee hits and hits on mobs are ignored.
        if (!(ent instanceof Projectile)) return;
        if (!(e.getEntity() instanceof Player)) return;
        
        if (ent instanceof Snowball)
        {
            Player p = (Player) e.getEntity();
            if ("true".equals(getConfig().getString("snowball.enable")))
            {
                // Both effects come from numeric potion ids in the config: the first lasts 100
                // ticks at amplifier 10, the second 80 ticks at amplifier 2.
                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(getConfig().getInt("snowball.effect")), 100, 10));
                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(getConfig().getInt("snowball.effect2")), 80, 2));
            }
            else
            {
                // The message goes to the player who was hit, not to the thrower.
                p.sendMessage(ChatColor.RED + "Snowball power-up is not enabled!");
            }
        }
        else if (ent instanceof Egg)
        {
            Player p = (Player) e.getEntity();
            if ("true".equals(getConfig().getString("egg.enable"))) 
            {
                // The egg's first effect lasts 80 ticks at amplifier 100, and the second 77 ticks
                // at amplifier 2.
                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(getConfig().getInt("egg.effect")), 80, 100));
                p.addPotionEffect(new PotionEffect(PotionEffectType.getById(getConfig().getInt("egg.effect2")), 77, 2));
            }
            else
            {
                p.sendMessage(ChatColor.RED + "Egg power-up is not enabled!");
            }
        }
    }
    
    // Thrown eggs never hatch chickens
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCreatureSpawn(CreatureSpawnEvent e)
    {
        // This applies whether or not the egg power-up is enabled.
        if (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG)
        {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTNTPlace(BlockPlaceEvent e)
    {
       if (e.getBlock().getType() == Material.TNT)
       {
           if ("true".equals(getConfig().getString("autoigntnt.enable"))) 
           {
               // The placed block is removed so that a block and a primed entity never coexist.
               e.getBlock().setType(Material.AIR);
               // The primed TNT spawns one block above the placed block, so with a fuseticks value
               // of 80 it explodes 4 seconds later.
               TNTPrimed tnt = e.getBlock().getWorld().spawn(e.getBlock().getLocation().add(0, 1, 0), TNTPrimed.class);
               tnt.setFuseTicks(getConfig().getInt("autoigntnt.fuseticks")); 
           }
       }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTNTExplode(EntityExplodeEvent e)
    {
        // The null check covers explosions that have no source entity, and the type check matches
        // every primed TNT, including TNT the plugin did not spawn.
        if (e.getEntity() != null && e.getEntity().getType() == EntityType.PRIMED_TNT)
        {
            if ("false".equals(getConfig().getString("autoigntnt.blockdamage")))
            {
                // Emptying the block list keeps the blast and its entity damage but leaves all
                // blocks intact.
                e.blockList().clear();
            }
        }
    }
}
