/*
 * Periodically removes every dropped item entity from all worlds, announcing the clear beforehand
 * and the number removed afterward. onEnable writes the default config and starts a repeating
 * timer whose period comes from clear-interval. Each run calls ElationItemClearClear, which
 * broadcasts the start message and schedules the actual removal five seconds later. The itemclear
 * command triggers the same clear on demand, while itemclearreload rereads the config, then
 * cancels and restarts the timer so a changed interval takes effect.
 */
package de.norrino.elationitemclear;

import gg.gemstone.component.ComponentParser;
import gg.gemstone.component.translator.MiniMessageTranslators;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ElationItemClear extends JavaPlugin {

    /**
     * Handle of the repeating task, assigned in ItemClearCycle and cancelled on reload before a
     * new one replaces it.
     */
    private BukkitTask ItemClearCycle;

    //
    // - Parser for nice Colorcodes ---------------------------------------------------------------------------------------------
    //

    ComponentParser parser = ComponentParser.builder()
            .withTranslators(MiniMessageTranslators.MOJANG_BOXED_HEX, MiniMessageTranslators.MOJANG_UNBOXED_HEX, MiniMessageTranslators.LEGACY_CODE_SECTION, MiniMessageTranslators.LEGACY_CODE_AMPERSAND).build();
    /**
     * MiniMessage view of the parser, so hex colours and legacy section or ampersand codes in
     * config strings are translated when messages are deserialized.
     */
    MiniMessage mm = parser.asMiniMessage();

    //
    // - Interval for ItemClear ---------------------------------------------------------------------------------------------
    //

    private long getItemClearTimes() {
        int interval = getConfig().getInt("clear-interval");
        // Converts seconds to server ticks at 20 per second, e.g. clear-interval 300 becomes 6000
        // ticks; a missing key reads as 0 and also triggers the warning below.
        long calcinterval = interval * 20L;
        if (interval < 10) {
            getLogger().warning("Clear-Interval is under 10 seconds!");
            getLogger().warning("This could cause lag if set too low and is not recommended");
        }
        return calcinterval;
    }

    //
    // - ItemClear-Cycle ---------------------------------------------------------------------------------------------
    //

    private void ItemClearCycle() {
        // The first delay and the period are both the interval, so the first clear happens one
        // full interval after start, not immediately.
        ItemClearCycle = new BukkitRunnable() {
            @Override
            public void run() {
                // The log line follows once the removal has only been scheduled, about five
                // seconds before any item is actually removed.
                ElationItemClearClear();
                getLogger().info("Started an automatic ItemClear");
            }
        }.runTaskTimer(this, getItemClearTimes(), getItemClearTimes());
    }

    //
    // - ON-Enable ---------------------------------------------------------------------------------------------
    //

    @Override
    public void onEnable() {
        getLogger().info("ElationItemClear was enabled! Thanks for choosing it! :D");
        saveDefaultConfig();
        // Runs after saveDefaultConfig so the timer reads clear-interval from a config file that
        // exists.
        ItemClearCycle();
    }

    //
    // - ON-Disable ---------------------------------------------------------------------------------------------
    //

    @Override
    public void onDisable() {
        getLogger().info("ElationItemClear has shut down.. See you next time!");
    }

    //
    // - ElationItemClear-Clear ---------------------------------------------------------------------------------------------
    //

    public void ElationItemClearClear() {

        String prefix = getConfig().getString("prefix");
        String start = getConfig().getString("itemclear-start");
        String done = getConfig().getString("itemclear-done");
        // The prefix is joined before parsing, so tags left open in the prefix also style the
        // message.
        Component startmsg = mm.deserialize(prefix + start);
        Bukkit.broadcast(startmsg);

        // Delays removal by 100 ticks, about five seconds after the warning broadcast; prefix and
        // done are captured now, so a reload in between does not change the end message.
        new BukkitRunnable() {
            @Override
            public void run() {

                // Only Item entities are removed and counted; other entities are left alone, and
                // the count stays 0 when no items exist.
                int ElationItemClearCount = 0;
                for (World world : Bukkit.getWorlds()) {
                    for (Entity entity : world.getEntities()) {
                        if (entity instanceof Item droppedItem) {
                            droppedItem.remove();
                            ElationItemClearCount++;
                        }
                    }
                }

                // The count fills the count placeholder, e.g. 42 removed items render as 42 in the
                // done message.
                Component endmsg = mm.deserialize(prefix + done, Placeholder.parsed("count", String.valueOf(ElationItemClearCount)));
                Bukkit.broadcast(endmsg);
            }
        }.runTaskLater(this, 100L);
    }

    //
    // - Commands ---------------------------------------------------------------------------------------------
    //

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        // Both commands are matched by name ignoring case; anything else falls through to return
        // false.
        if (command.getName().equalsIgnoreCase("itemclear")) {
            String prefix = getConfig().getString("prefix");
            String message = getConfig().getString("itemclear-command");
            String permission = getConfig().getString("no-permission");
            // Returning true after denial keeps Bukkit from also printing the usage text.
            if (!sender.hasPermission("ElationItemClear.itemclear")) {
                Component noperm = mm.deserialize(prefix + permission);
                sender.sendMessage(noperm);
                return true;

            }
            Component msg = mm.deserialize(prefix + message);
            sender.sendMessage(msg);
            ElationItemClearClear();
            return true;

        } else if (command.getName().equalsIgnoreCase("itemclearreload")) {
            String prefix = getConfig().getString("prefix");
            String message = getConfig().getString("reload");
            String permission = getConfig().getString("no-permission");
            if (!sender.hasPermission("ElationItemClear.itemclear")) {
                Component noperm = mm.deserialize(prefix + permission);
                sender.sendMessage(noperm);
                return true;
            }
            // The reload message is read before reloadConfig, so an edited reload text is first
            // shown on the following reload.
            Component msg = mm.deserialize(prefix + message);
            reloadConfig();
            sender.sendMessage(msg);
            // Cancel before restarting so only one timer runs; the new timer waits a full new
            // interval before its first clear.
            ItemClearCycle.cancel();
            ItemClearCycle();
            return true;
        }

        // False makes Bukkit reply with the command's usage message.
        return false;
    }
}
