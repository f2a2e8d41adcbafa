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
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts part 002 in the stand-in server, with config as its config.yml when given, and returns what the console lines print. */
    private String run(String config, String... lines) throws Exception
    {
        File folder = new File(tmp.getRoot(), "plugins/sgp");
        if (config != null)
        {
            folder.mkdirs();
            Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(folder, new PrintStream(out, true, "UTF-8"));
        for (String line : lines) server.console(line);
        return out.toString("UTF-8");
    }

    @Test
    public void startCopiesDefaultsReportsAndStops() throws Exception
    {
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
        String out = run("flashbang:\n  enable: 'no'\negg:\n  enable: 'False'\nautoigntnt:\n  blockdamage: 'false'\n", "mpu", "join bob", "cmd bob mpu");
        assertTrue(out.contains("to console: \u00a7aFlashbang is ENABLED!\n"));
        assertTrue(out.contains("to console: \u00a7aEgg Powerup is ENABLED!\n"));
        assertTrue(out.contains("to console: \u00a7aTNT Damage is set to false!\n"));
        assertTrue(out.contains("to bob: \u00a7cYou do not have permission!\n"));
        assertFalse(out.contains("to bob: \u00a7aMiniGamePowerUps"));
    }
}
