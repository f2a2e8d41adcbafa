// Stand-in for a Bukkit server: starts the plug-in that plugin.yml names and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private boolean stopped;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			say("to console: " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File dataFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, dataFolder, description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins/sgp"), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && server.console(line); line = in.readLine());
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void say(String line) {
		out.println(line);
	}

	public void stop() {
		if (!stopped) plugin.onDisable();
		stopped = true;
	}

	public boolean console(String line) {
		String[] a = line.trim().split("\\s+");
		Player p = a.length > 1 ? players.get(a[1]) : null;
		switch (a[0]) {
		case "join":
			boolean op = a.length > 2 && a[2].equals("op");
			int w = op ? 3 : 2;
			World world = worlds.computeIfAbsent(a.length > w ? a[w] : "world", World::new);
			players.put(a[1], new Player(a[1], op, new Location(world, 0, 64, 0)));
			say(a[1] + " joins " + world.getName() + (op ? " as op" : ""));
			break;
		case "perm":
			p.setPermission(a[2], Boolean.parseBoolean(a[3]));
			break;
		case "hold":
			p.setItemInHand(new ItemStack(Material.valueOf(a[2].toUpperCase()), Integer.parseInt(a[3])));
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(p));
			break;
		case "place":
			Block block = p.getWorld().getBlockAt(Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]));
			Material old = block.getType();
			block.setType(Material.valueOf(a[2].toUpperCase()));
			BlockPlaceEvent place = new BlockPlaceEvent(block, p);
			pluginManager.callEvent(place);
			if (place.isCancelled()) block.setType(old);
			break;
		case "shoot":
			shoot(p, a[2], a.length > 3 ? players.get(a[3]) : null);
			break;
		case "tick":
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) for (World each : worlds.values()) each.tick();
			break;
		case "cmd":
			command(p, Arrays.copyOfRange(a, 2, a.length));
			break;
		case "stop":
			stop();
			return false;
		default:
			command(console, a);
		}
		return true;
	}

	private void command(CommandSender sender, String[] a) {
		Command command = plugin.getCommand(a[0].toLowerCase());
		if (command == null) say("Unknown command: " + a[0]);
		else command.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
	}

	private void shoot(Player shooter, String kind, Player target) {
		Projectile projectile = kind.equals("snowball") ? new Snowball() : kind.equals("egg") ? new Egg() : new Arrow();
		projectile.setShooter(shooter);
		projectile.teleport((target == null ? shooter : target).getLocation());
		say(shooter.getName() + " shoots " + projectile + (target == null ? ", which lands at " + projectile.getLocation() : " at " + target.getName()));
		if (projectile instanceof Arrow) projectile.getWorld().getEntities().add(projectile);
		if (target != null) pluginManager.callEvent(new EntityDamageByEntityEvent(projectile, target));
		pluginManager.callEvent(new ProjectileHitEvent(projectile));
		// Every egg hatches one chicken here, unlike the game, which hatches one only by chance.
		if (projectile instanceof Egg) projectile.getWorld().spawn(projectile.getLocation(), Chicken.class, CreatureSpawnEvent.SpawnReason.EGG);
	}
}
