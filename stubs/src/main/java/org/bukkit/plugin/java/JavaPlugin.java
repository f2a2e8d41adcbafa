// Stand-in for Bukkit's JavaPlugin: the data folder, config, commands and logger that the stand-in server gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin implements CommandExecutor {
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private Logger logger;
	private final Map<String, Command> commands = new HashMap<>();

	@SuppressWarnings("unchecked")
	public final void init(Server server, File dataFolder, Map<String, Object> description) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		logger = new Logger((String) description.get("name"), null) {
			@Override
			public void log(LogRecord record) {
				// Drops the level, exception and parameters, printing only the raw message.
				server.say("[" + getName() + "] " + record.getMessage());
			}
		};
		for (Map.Entry<String, Map<String, String>> e : ((Map<String, Map<String, String>>) description.get("commands")).entrySet())
			commands.put(e.getKey(), new Command(e.getKey(), e.getValue().get("usage"), this));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		try {
			if (config == null) config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit logs a save failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		try {
			configFile.getParentFile().mkdirs();
			if (!configFile.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
