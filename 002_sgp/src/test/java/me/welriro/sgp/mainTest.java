/*
 * Checks, through console lines and the printed transcript, a plug-in that reads its enable flags
 * as text. In the mpu report only the text false counts as off, while a power-up works only when
 * its flag is exactly true, so quoted values such as 'no', 'False' or 'True' fall on different
 * sides. The tests also cover defaults being copied into the saved config.yml, a flashbang that
 * takes the whole stack, effects from the configured values, cancelled hatching, and auto-primed
 * TNT with a configurable fuse. run writes any given config.yml before the server starts the
 * plug-in.
 */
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

public class mainTest
{
    /**
     * Gives each test a fresh empty folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts part 002 in the stand-in server, with config as its config.yml when given, and returns what the console lines print. */
    private String run(String config, String... lines) throws Exception
    {
        File folder = new File(tmp.getRoot(), "plugins/sgp");
        // With a null config nothing is written, so the plug-in starts from its bundled defaults.
        if (config != null)
        {
            folder.mkdirs();
            Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Building the server enables the plug-in at once, and every line it says lands in out.
        Server server = new Server(folder, new PrintStream(out, true, "UTF-8"));
        for (String line : lines) server.console(line);
        return out.toString("UTF-8");
    }

    @Test
    public void startCopiesDefaultsReportsAndStops() throws Exception
    {
        // snowball is switched off before start. Afterwards the saved file must keep that value
        // and also hold the bundled defaults, such as fuseticks 80.
        String out = run("snowball:\n  enable: false\n", "join alice op", "cmd alice mpu", "stop");
        assertTrue(out.startsWith("[sgp] MiniGame PowerUps is enabled!\n"));
        assertTrue(out.contains("to alice: \u00a7aMiniGamePowerUps v2.0 by Tobin Harlow\nto alice: \u00a7aFlashbang is ENABLED!\nto alice: \u00a7aSnowball Powerup is DISABLED!\n"));
        assertTrue(out.endsWith("[sgp] MiniGame PowerUps is disabled!\n"));
        String saved = new String(Files.readAllBytes(new File(tmp.getRoot(), "plugins/sgp/config.yml").toPath()), "UTF-8");
        assertTrue(saved.contains("snowball:\n  enable: false\n"));
        assertTrue(saved.contains("  fuseticks: 80\n"));
    }

    @Test
    public void reportCountsAllButExactlyFalseAsEnabledAndRefusesWithoutPermission() throws Exception
    {
        // 'no' and 'False' are strings other than false, so the report still calls flashbang and
        // egg enabled. The quoted 'false' for blockdamage is printed as it stands.
        String out = run("flashbang:\n  enable: 'no'\negg:\n  enable: 'False'\nautoigntnt:\n  blockdamage: 'false'\n", "mpu", "join bob", "cmd bob mpu");
        assertTrue(out.contains("to console: \u00a7aFlashbang is ENABLED!\n"));
        assertTrue(out.contains("to console: \u00a7aEgg Powerup is ENABLED!\n"));
        assertTrue(out.contains("to console: \u00a7aTNT Damage is set to false!\n"));
        // bob has no permission, so he gets the refusal and never the report.
        assertTrue(out.contains("to bob: \u00a7cYou do not have permission!\n"));
        assertFalse(out.contains("to bob: \u00a7aMiniGamePowerUps"));
    }

    @Test
    public void flashbangBlindsEveryoneElseAndUsesTheWholeStack() throws Exception
    {
        // alice holds 5 and afterwards holds 1 AIR, so the whole stack is taken, not one item.
        // bob's STONE starts no flashbang.
        String out = run(null, "join alice", "join bob", "hold alice SLIME_BALL 5", "use alice", "hold bob STONE 2", "use bob");
        assertTrue(out.contains("broadcast: \u00a7ealice \u00a7cthrew a flashbang!\nalice gets BLINDNESS for 120 ticks, amplifier 3\nbob gets BLINDNESS for 120 ticks, amplifier 3\nalice holds 1 AIR\nalice loses BLINDNESS\n"));
        assertTrue(out.endsWith("bob holds 2 STONE\n"));
    }

    @Test
    public void snowballGivesTheEffectsById() throws Exception
    {
        String out = run(null, "join alice", "join bob", "shoot alice snowball bob");
        // The expected amplifiers, 10 and 2, are the ones the bundled config gives the snowball.
        assertTrue(out.endsWith("bob gets SLOW for 100 ticks, amplifier 10\nbob gets CONFUSION for 80 ticks, amplifier 2\n"));
    }

    @Test
    public void eggGivesTheEffectsById() throws Exception
    {
        String out = run(null, "join alice", "join bob", "shoot alice egg bob");
        // contains rather than endsWith, because the chicken spawn and its cancellation follow.
        // The bundled values differ from the snowball's, down to 77 ticks for JUMP.
        assertTrue(out.contains("bob gets SLOW for 80 ticks, amplifier 100\nbob gets JUMP for 77 ticks, amplifier 2\n"));
    }

    @Test
    public void theGamesHatchingIsCancelled() throws Exception
    {
        // No config is given, so hatching is off by default.
        String out = run(null, "join alice", "shoot alice egg");
        assertTrue(out.endsWith("cancelled CreatureSpawnEvent\n"));
        assertFalse(out.contains("chicken"));
    }

    @Test
    public void placedTntIsPrimedOneBlockUp() throws Exception
    {
        // A fuse of 5 ends on the fifth tick (4, then one more), and the STONE placement in
        // between is left alone.
        String out = run("autoigntnt:\n  fuseticks: 5\n", "join alice", "place alice TNT 2 64 0", "tick 4", "place alice STONE 9 64 0", "tick");
        assertTrue(out.contains("block 2 64 0 is now TNT\nblock 2 64 0 is now AIR\nspawned primed_tnt at 2 65 0\nprimed_tnt fuse is 5 ticks\n"));
        assertTrue(out.endsWith("block 9 64 0 is now STONE\nprimed_tnt explodes at 2 65 0\nremoved primed_tnt at 2 65 0\n"));
    }

    @Test
    public void tntKeepsBlocksOnlyWhenBlockDamageIsExactlyFalse() throws Exception
    {
        String[] lines = {"join alice", "place alice STONE 3 64 0", "place alice TNT 2 64 0", "tick 80"};
        assertFalse(run(null, lines).contains("block 3 64 0 is now AIR"));
        // By default the stone survives. 'False' is not the exact text false, so the stone breaks.
        assertTrue(run("autoigntnt:\n  blockdamage: 'False'\n", lines).contains("block 3 64 0 is now AIR"));
    }

    @Test
    public void onlyExactlyTrueSwitchesAPowerUpOn() throws Exception
    {
        // 'True' and 'yes' are not the exact text true, and snowball is false, so every power-up
        // refuses. alice keeps her slime ball, and the snowball and egg refusals go to bob, the
        // one who was hit.
        String out = run("flashbang:\n  enable: 'True'\nsnowball:\n  enable: false\negg:\n  enable: 'yes'\n", "join alice", "join bob", "hold alice SLIME_BALL 1", "use alice", "shoot alice snowball bob", "shoot alice egg bob");
        assertTrue(out.contains("alice holds 1 SLIME_BALL\nto alice: \u00a7cFlashbang is not enabled! Please enable it in the config.yml\n"));
        assertTrue(out.contains("alice shoots snowball at bob\nto bob: \u00a7cSnowball power-up is not enabled!\n"));
        assertTrue(out.contains("alice shoots egg at bob\nto bob: \u00a7cEgg power-up is not enabled!\n"));
        assertFalse(out.contains(" gets "));
    }
}
