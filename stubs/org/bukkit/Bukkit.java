// Stand-in for the Paper server's Bukkit facade: its worlds and its online senders.
package org.bukkit;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    public static final CommandSender console = new CommandSender("Console", true);
    public static final CommandSender player = new CommandSender("Player", false);
    private static final List<World> worlds = List.of(new World(), new World(), new World());

    public static List<World> getWorlds() {
        return worlds;
    }

    public static void broadcast(Component message) {
        console.sendMessage(message);
        player.sendMessage(message);
    }
}
