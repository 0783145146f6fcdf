// Stand-in for the Paper server: loads the plug-in of plugin.yml, ticks 20 times a second and takes console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Server {

    // A bare command runs as the console, one with a leading / as the player.
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, String>> commands = (Map) description.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        World world = Bukkit.getWorlds().get(0);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (console.ready()) {
                String[] words = console.readLine().trim().split(" +");
                String name = words[0].replace("/", "");
                CommandSender sender = words[0].startsWith("/") ? Bukkit.player : Bukkit.console;
                if (name.equals("stop")) {
                    plugin.onDisable();
                    System.exit(0);
                } else if (name.equals("drop") || name.equals("summon")) {
                    // In this stub, drop and summon take only a count and fill the first world
                    // with items or plain entities; the real summon command takes an entity type
                    // instead.
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        Entity entity = name.equals("drop") ? new Item(world) : new Entity(world);
                    }
                } else if (!commands.containsKey(name)) {
                    sender.sendMessage(Component.text("Unknown command: " + name));
                } else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(Component.text(commands.get(name).get("usage")));
                }
            }
            BukkitRunnable.tick();
            Thread.sleep(50);
        }
    }
}
