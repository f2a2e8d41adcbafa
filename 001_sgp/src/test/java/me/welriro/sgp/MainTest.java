package me.welriro.sgp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts part 001 in the stand-in server, with config as its config.yml when given, and returns what the console lines print. */
	private String run(String config, String... lines) throws Exception {
		File folder = new File(tmp.getRoot(), "plugins/sgp");
		if(config != null){
			folder.mkdirs();
			Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		for(String line: lines) server.console(line);
		return out.toString("UTF-8");
	}

	@Test
	public void startReportsAndStops() throws Exception {
		String out = run(null, "join alice op", "mpu", "cmd alice mpu", "stop");
		assertTrue(out.startsWith("[sgp] MiniGamePowerUps is enabled!\n[sgp] Registering events...\n"));
		assertTrue(out.contains("to console: \u00a7aMiniGamePowerUps by ExampleDev \u00a7dv3.2\nto console: \u00a7bFlashbang Powerup is enabled!\n"));
		assertTrue(out.contains("to alice: \u00a7bThe arrow entity will be removed!\n"));
		assertTrue(out.contains("to alice: \u00a7eDisabled Worlds:\n"));
		assertTrue(out.endsWith("[sgp] MiniGamePowerUps is disabled!\n"));
		assertTrue(new File(tmp.getRoot(), "plugins/sgp/config.yml").exists());
	}

	@Test
	public void reportKeepsAnEditedConfigAndListsDisabledWorlds() throws Exception {
		String config = "flashbang:\n  enable: false\ndisabledworlds: [arena]\n";
		String out = run(config, "mpu");
		assertTrue(out.contains("to console: \u00a7cFlashbang Powerup is disabled!\n"));
		assertTrue(out.contains("Disabled Worlds:\nto console: - arena\n"));
		assertTrue(out.contains("to console: \u00a7bSnowball Powerup is enabled!\n"));
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "plugins/sgp/config.yml").toPath()), "UTF-8").equals(config));
	}

	@Test
	public void reportRefusesWithoutPermissionAndShowsUsageForArguments() throws Exception {
		String out = run(null, "join bob", "cmd bob mpu", "perm bob mpu.info true", "cmd bob mpu extra");
		assertTrue(out.contains("to bob: \u00a7cYou do not have permission! If you think this is an error, please report to an administrator!\n"));
		assertTrue(out.contains("to bob: /mpu\n"));
		assertFalse(out.contains("ExampleDev"));
	}
}
