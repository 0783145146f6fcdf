// Stand-in for Bukkit's CommandSender: the console or a player, printing what it receives.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public record CommandSender(String name, boolean operator) {

    public boolean hasPermission(String permission) {
        return operator;
    }

    public void sendMessage(Component message) {
        System.out.println("[" + name + "] " + MiniMessage.miniMessage().serialize(message));
    }
}
