// Stand-in for Bukkit's BukkitRunnable: a task on the stand-in server's tick clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public static final List<BukkitRunnable> scheduled = new ArrayList<>();
    private static long now;
    private long due;
    private long period;

    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
        return runTaskTimer(plugin, delay, 0);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.due = now + delay;
        this.period = period;
        scheduled.add(this);
        return () -> scheduled.remove(this);
    }

    // Advances the clock one tick and runs what is due; a timer comes due again after its period.
    public static void tick() {
        now++;
        for (BukkitRunnable task : new ArrayList<>(scheduled)) {
            if (task.due <= now && scheduled.contains(task)) {
                if (task.period > 0) {
                    task.due = now + task.period;
                } else {
                    scheduled.remove(task);
                }
                task.run();
            }
        }
    }
}
