/*
 * Drives the plug-in that org.bukkit.Server loads with scripted console lines, then checks the
 * printed transcript for each power-up. The power-ups covered are the mpu report, flashbang,
 * snowball and egg effects, egg hatching, auto-primed TNT, explosive and firework arrows, arrow
 * removal, disabled worlds and the op and bypass exemption. Each test calls run, which writes any
 * given config.yml before the server is built. The server constructor enables the plug-in at once,
 * so the file has to be in place first. Assertions match exact substrings, so the order of lines,
 * the colour codes and the player names are all part of what is tested.
 */
package me.welriro.sgp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	/**
	 * Gives each test a fresh empty folder that is deleted afterwards. Within one test the folder
	 * is shared, so a second run sees the config.yml the first run saved unless it passes its own.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts part 001 in the stand-in server, with config as its config.yml when given, and returns what the console lines print. */
	private String run(String config, String... lines) throws Exception {
		File folder = new File(tmp.getRoot(), "plugins/sgp");
		// With a null config nothing is written, so the plug-in starts from whatever the folder
		// already holds, or from its bundled defaults when the folder is empty.
		if(config != null){
			// Files.write does not create parent folders, so plugins/sgp must exist before the
			// write.
			folder.mkdirs();
			Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Building the server sets Bukkit's static server, loads plugin.yml and calls onEnable.
		// The autoflushing UTF-8 stream collects every line the server says.
		Server server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		// Lines run in order, and console's false return after stop is ignored here. The plug-in
		// is disabled only when a test includes a stop line.
		for(String line: lines) server.console(line);
		return out.toString("UTF-8");
	}

	@Test
	public void startReportsAndStops() throws Exception {
		// alice joins as op so the command passes its permission check, and stop comes last so the
		// disable message ends the output.
		String out = run(null, "join alice op", "mpu", "cmd alice mpu", "stop");
		assertTrue(out.startsWith("[sgp] MiniGamePowerUps is enabled!\n[sgp] Registering events...\n"));
		assertTrue(out.contains("to console: \u00a7aMiniGamePowerUps by ExampleDev \u00a7dv3.2\nto console: \u00a7bFlashbang Powerup is enabled!\n"));
		assertTrue(out.contains("to alice: \u00a7bThe arrow entity will be removed!\n"));
		assertTrue(out.contains("to alice: \u00a7eDisabled Worlds:\n"));
		assertTrue(out.endsWith("[sgp] MiniGamePowerUps is disabled!\n"));
		// The plug-in has to save a config.yml even when none was supplied.
		assertTrue(new File(tmp.getRoot(), "plugins/sgp/config.yml").exists());
	}

	@Test
	public void reportKeepsAnEditedConfigAndListsDisabledWorlds() throws Exception {
		// Only flashbang and the world list are set, so snowball falls back to the bundled default
		// and still reports enabled.
		String config = "flashbang:\n  enable: false\ndisabledworlds: [arena]\n";
		String out = run(config, "mpu");
		assertTrue(out.contains("to console: \u00a7cFlashbang Powerup is disabled!\n"));
		assertTrue(out.contains("Disabled Worlds:\nto console: - arena\n"));
		assertTrue(out.contains("to console: \u00a7bSnowball Powerup is enabled!\n"));
		// The file must match the input exactly, so nothing may be added to or rewritten in an
		// existing config.yml.
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "plugins/sgp/config.yml").toPath()), "UTF-8").equals(config));
	}

	@Test
	public void reportRefusesWithoutPermissionAndShowsUsageForArguments() throws Exception {
		// bob first has no permission, so the bare mpu is refused. Once mpu.info is granted, the
		// extra argument makes the executor return false, and Command.execute then prints the
		// usage.
		String out = run(null, "join bob", "cmd bob mpu", "perm bob mpu.info true", "cmd bob mpu extra");
		assertTrue(out.contains("to bob: \u00a7cYou do not have permission! If you think this is an error, please report to an administrator!\n"));
		assertTrue(out.contains("to bob: /mpu\n"));
		assertFalse(out.contains("ExampleDev"));
	}

	@Test
	public void flashbangBlindsEveryoneElseAndUsesOneItem() throws Exception {
		// The item is spelled Slime_Ball, so the plug-in has to accept that spelling for
		// SLIME_BALL. alice holds 3 and loses one; everyone is blinded, alice included, and she is
		// cured after the item is taken. dave lacks mpu.flashbang and keeps his ball.
		String out = run("flashbang:\n  item: Slime_Ball\n", "join alice", "perm alice mpu.flashbang true", "join bob", "hold alice SLIME_BALL 3", "use alice", "join dave", "hold dave SLIME_BALL 1", "use dave");
		assertTrue(out.contains("broadcast: \u00a7ealice \u00a7cthrew a flashbang!\nalice gets BLINDNESS for 120 ticks, amplifier 3\nbob gets BLINDNESS for 120 ticks, amplifier 3\nalice loses 1 SLIME_BALL\nalice loses BLINDNESS\n"));
		assertTrue(out.endsWith("dave holds 1 SLIME_BALL\nto dave: \u00a7cYou do not have permission to use this power up!\n"));
	}

	@Test
	public void snowballGivesTheTwoConfiguredEffects() throws Exception {
		// Defaults: SLOW for 100 ticks at amplifier 1, then CONFUSION for 80 ticks at amplifier 0,
		// in that order.
		String out = run(null, "join alice", "join bob", "shoot alice snowball bob");
		assertTrue(out.endsWith("bob gets SLOW for 100 ticks, amplifier 1\nbob gets CONFUSION for 80 ticks, amplifier 0\n"));
	}

	@Test
	public void eggGivesTheTwoConfiguredEffects() throws Exception {
		// contains rather than endsWith, because the landed egg goes on to the chicken spawn after
		// the effects are printed.
		String out = run(null, "join alice", "join bob", "shoot alice egg bob");
		assertTrue(out.contains("bob gets SLOW for 80 ticks, amplifier 3\nbob gets JUMP for 80 ticks, amplifier 1\n"));
	}

	@Test
	public void theGamesHatchingIsCancelled() throws Exception {
		// A cancelled spawn is neither added to the world nor printed, so no chicken line appears.
		String out = run("egg:\n  allowhatching: false\n", "join alice", "shoot alice egg");
		assertTrue(out.endsWith("cancelled CreatureSpawnEvent\n"));
		assertFalse(out.contains("chicken"));
	}

	@Test
	public void oneLandedEggInEightHatchesABabyChicken() throws Exception {
		// One join and 400 eggs, all landing at alice's own spot.
		String[] lines = new String[401];
		Arrays.fill(lines, "shoot alice egg");
		lines[0] = "join alice";
		String out = run(null, lines);
		int babies = out.split("is now a baby").length - 1;
		// At one in eight, 400 eggs give 50 hatchings on average, with a spread of about 6.6. The
		// 20 to 90 window makes a failure by chance very unlikely.
		assertTrue(babies > 20 && babies < 90);
		// Each chicken spawned must also be made a baby, so the two counts match.
		assertTrue(out.split("spawned chicken").length - 1 == babies);
	}

	@Test
	public void placedTntIsPrimedOneBlockUpForPermittedPlayers() throws Exception {
		// alice is op, so her TNT is primed; bob is not, so his stays a plain block. The 80-tick
		// fuse runs out on the 80th tick (79, then one more), so the explosion follows bob's
		// placement.
		String out = run(null, "join alice op", "join bob", "place alice TNT 2 64 0", "tick 79", "place bob TNT 5 64 0", "tick");
		assertTrue(out.contains("block 2 64 0 is now TNT\nblock 2 64 0 is now AIR\nspawned primed_tnt at 2 65 0\nprimed_tnt fuse is 80 ticks\n"));
		assertTrue(out.endsWith("block 5 64 0 is now TNT\nprimed_tnt explodes at 2 65 0\nremoved primed_tnt at 2 65 0\n"));
	}

	@Test
	public void tntBreaksBlocksOnlyWhenBlockingIsOff() throws Exception {
		// The stone at 3 64 0 is about 1.41 from the TNT primed at 2 65 0, within World.tick's
		// reach of 4. It survives by default and breaks only with blockingblockdamage false.
		String[] lines = {"join alice op", "place alice STONE 3 64 0", "place alice TNT 2 64 0", "tick 80"};
		assertFalse(run(null, lines).contains("block 3 64 0 is now AIR"));
		assertTrue(run("autoigntnt:\n  blockingblockdamage: false\n", lines).contains("block 3 64 0 is now AIR"));
	}

	@Test
	public void explosiveArrowsNeedThePermission() throws Exception {
		// With no target, each arrow lands at alice's spot 0 64 0. Splitting on a word gives one
		// more piece than it occurs, so length 2 means only the arrow shot after the permission
		// exploded. The damage of 7 becomes power 7.0.
		String out = run("arrowsettings:\n  explosivearrows:\n    damage: 7\n    doFire: true\n", "join alice", "shoot alice arrow", "perm alice mpu.exploarrow true", "shoot alice arrow");
		assertTrue(out.split("explosion").length == 2);
		assertTrue(out.contains("explosion at 0 64 0, power 7.0, fire true, block damage false\n"));
	}

	@Test
	public void fireworkArrowsNeedThePermission() throws Exception {
		// bob also stands at 0 64 0, so the firework spawns and bursts there, and only once.
		String out = run(null, "join alice", "join bob", "shoot alice arrow bob", "perm alice mpu.fireworkarrow true", "shoot alice arrow bob");
		assertTrue(out.split("firework bursts").length == 2);
		assertTrue(out.contains("spawned firework at 0 64 0\nfirework bursts at 0 64 0: ["));
	}

	@Test
	public void landedArrowsAreRemovedOnlyWhenSetTo() throws Exception {
		assertTrue(run(null, "join alice", "shoot alice arrow").endsWith("removed arrow at 0 64 0\n"));
		// With removal off, no removed line may appear at all, not just none for the arrow.
		assertFalse(run("arrowsettings:\n  removearrowentity: false\n", "join alice", "shoot alice arrow").contains("removed"));
	}

	@Test
	public void disabledWorldsGetNoPowerUps() throws Exception {
		// The world is listed as Arena, but players join arena, so the match must ignore case. The
		// egg still hatches its chicken because nothing cancels that spawn.
		String out = run("disabledworlds: [Arena]\n", "join alice op arena", "join bob arena", "hold alice SLIME_BALL 1", "use alice", "shoot alice snowball bob", "shoot alice egg bob", "place alice TNT 1 64 0", "shoot alice arrow");
		for(String s: new String[]{"broadcast", " gets ", "cancelled", "primed_tnt", "explosion", "firework", "removed"}) assertFalse(s, out.contains(s));
		assertTrue(out.contains("spawned chicken"));
	}

	@Test
	public void opsAndBypassAreSparedOnlyWhenAllowed() throws Exception {
		// carl is op and dave has mpu.bypass. With exemptions allowed by default, both are spared,
		// the log says so, and alice gets back the snowball or egg she aimed at them. The second
		// run turns exemptions off, so op carl is blinded and slowed.
		String out = run(null, "join alice", "join carl op", "join dave", "perm dave mpu.bypass true", "perm alice mpu.flashbang true", "hold alice SLIME_BALL 1", "use alice", "shoot alice snowball carl", "shoot alice egg dave");
		assertTrue(out.contains("[sgp] carl has bypass permission. Did not apply blindness effect.\n[sgp] dave has bypass permission."));
		assertTrue(out.contains("to alice: \u00a7cThe person you are trying to shoot has a bypass permission or is op.\nalice gets 1 SNOW_BALL\n"));
		assertTrue(out.contains("or is op.\nalice gets 1 EGG\n"));
		assertFalse(out.contains("carl gets") || out.contains("dave gets"));
		out = run("othersettings:\n  allowopsandpermissionbypass: false\n", "join alice op", "join carl op", "hold alice SLIME_BALL 1", "use alice", "shoot alice snowball carl");
		assertTrue(out.contains("carl gets BLINDNESS") && out.contains("carl gets SLOW"));
	}

	@Test
	public void switchedOffFeaturesDoNothing() throws Exception {
		String config = "flashbang:\n  enable: false\nsnowball:\n  enable: false\negg:\n  enable: false\n  allowhatching: false\nautoigntnt:\n  enable: false\n"
				+ "arrowsettings:\n  removearrowentity: false\n  explosivearrows:\n    enable: false\n  instantfireworkarrows:\n    enable: false\n";
		String out = run(config, "join alice op", "join bob", "hold alice SLIME_BALL 1", "use alice", "shoot alice snowball bob", "shoot alice egg bob", "place alice TNT 1 64 0", "shoot alice arrow");
		// cancelled is left out of the list, since allowhatching false still cancels the egg's
		// hatch.
		for(String s: new String[]{"broadcast", " gets ", "primed_tnt", "explosion", "firework", "removed"}) assertFalse(s, out.contains(s));
	}
}
