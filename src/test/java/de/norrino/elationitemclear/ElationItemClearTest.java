/*
 * Drives ElationItemClear through the stubs: each test empties tasks, world entities and config,
 * enables a new plug-in, advances the tick clock by hand and counts lines printed to a captured
 * System.out, which is never cleared within a test.
 */
package de.norrino.elationitemclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.Before;
import org.junit.Test;

public class ElationItemClearTest {

    private static final String START = "[Console] <dark_gray>[<red>ItemClear<dark_gray>] <gray>Items are cleared in 5 seconds!";
    private static final Path CONFIG = Path.of("plugins/ElationItemClear/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ElationItemClear plugin = new ElationItemClear();
    private final World world = Bukkit.getWorlds().get(2);

    @Before
    public void startServer() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The task list is static, so timers left by earlier tests' plug-ins would otherwise keep
        // firing and add lines.
        BukkitRunnable.scheduled.clear();
        Bukkit.getWorlds().forEach(world -> world.getEntities().forEach(Entity::remove));
        System.setOut(new PrintStream(out, true));
        plugin.onEnable();
    }

    private long ticksThenPrinted(int ticks, String text) {
        for (int i = 0; i < ticks; i++) {
            BukkitRunnable.tick();
        }
        // Counts matching lines over all output so far, not only the lines from these ticks.
        return out.toString().lines().filter(line -> line.contains(text)).count();
    }

    private boolean command(CommandSender sender, String name) {
        return plugin.onCommand(sender, new Command(name), name, new String[0]);
    }

    @Test
    public void clearsDroppedItemsInEveryWorldAfterTheInterval() {
        new Item(Bukkit.getWorlds().get(0));
        new Item(world);
        Entity other = new Entity(world);

        // 6000 ticks is 300 seconds at 20 ticks a second; START carries the [Console] prefix, so
        // only the console's copy of the broadcast counts.
        assertEquals(1, ticksThenPrinted(6000, START));
        // Two lines are the console's and the player's copy; the two items are those in worlds 0
        // and 2, and the plain entity is not counted.
        assertEquals(2, ticksThenPrinted(100, "Cleared 2 dropped items."));
        assertEquals(List.of(other), world.getEntities());
    }

    @Test
    public void commandsNeedThePermission() {
        new Item(world);

        assertTrue(command(Bukkit.player, "itemclear"));
        command(Bukkit.player, "itemclearreload");
        assertEquals(2, ticksThenPrinted(100, "<red>No permission."));
        assertEquals(1, world.getEntities().size());

        assertTrue(command(Bukkit.console, "itemclear"));
        assertEquals(1, ticksThenPrinted(100, "You started an item clear."));
        assertEquals(List.of(), world.getEntities());
        assertFalse(command(Bukkit.console, "other"));
    }

    @Test
    public void reloadRestartsTheTimerOnTheNewInterval() throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("300", "15"));

        command(Bukkit.console, "itemclearreload");
        assertEquals(1, ticksThenPrinted(300, START));
        // 6000 ticks in all at 300 ticks per warning gives 20; a 6000-tick timer left from before
        // the reload would add a 21st.
        assertEquals(20, ticksThenPrinted(5700, START));
        assertEquals(1, ticksThenPrinted(0, "The config was reloaded."));
    }
}
