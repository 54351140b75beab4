// Stand-in for the game server's Bukkit API: a task for the scheduler.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable
{
}
