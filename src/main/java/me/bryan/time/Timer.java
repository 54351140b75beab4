/*
 * Rechecks timed permissions once a minute while a player is online, so thresholds reached
 * mid-session are granted without waiting for another join. Each join schedules a repeating sync
 * task that runs the same threshold check as the join listener against the player's current ticks
 * lived, and stores the task id in tasks keyed by UUID. Quitting removes that id and cancels the
 * task, so the two handlers must run as a pair for each session.
 */
package me.bryan.time;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Timer implements Listener
{

	private main main;

	public Timer(main main)
	{
		this.main = main;
	}

	/**
	 * Player UUID to scheduler task id; a second join with the same UUID replaces the stored id.
	 */
	public HashMap<UUID, Integer> tasks = new HashMap<UUID, Integer>();

	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e)
	{

		Player p = e.getPlayer();

		// 1200 ticks is 60 seconds, so the first check runs one minute after joining and then
		// repeats every minute. Each join schedules a task for that player and quitting stops it.
		tasks.put(p.getUniqueId(), Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(main, new BukkitRunnable()
				{
					public void run()
					{

						// Checked on each run, so entries added or removed with timedperm take
						// effect at the next tick of the task.
						if (main.getConfig().get("TimedPermissions").equals("") == true)
						{
							return;
						}

						// Read on each run so the comparison uses the ticks lived at that minute,
						// not at join.
						int Playertime = (p.getTicksLived() / 20);
						Set<String> keys = main.getConfig()
								.getConfigurationSection("TimedPermissions").getKeys(false);
						for (String s : keys)
						{

							int Time = main.getConfig().getInt(
									"TimedPermissions" + "." + s + "." + "time");
							String permission = main.getConfig().getString(
									"TimedPermissions" + "." + s + "." + "perm");
							if (Playertime >= Time
									&& main.permission.playerHas(p, permission) == false)
							{
								main.permission.playerAdd(null, p, permission);
								int Seconds = Time;
								int Minutes = 0;
								int Hours = 0;
								int Days = 0;
								while (Seconds >= 60)
								{
									Seconds = Seconds - 60;
									Minutes = Minutes + 1;
								}
								while (Minutes >= 60)
								{
									Minutes = Minutes - 60;
									Hours = Hours + 1;
								}
								while (Hours >= 24)
								{
									Hours = Hours - 24;
									Days = Days + 1;
								}
								p.sendMessage(ChatColor.GOLD + "You have gained the"
										+ " " + ChatColor.RED + permission + ChatColor.GOLD
										+ " permission for being on past " + ChatColor.RED + Days
										+ " Days " + Hours + " Hours " + Minutes + " Minutes "
										+ Seconds + " Seconds");
							}

						}

					}

				}, 1200L, 1200L));

	}

	@EventHandler
	public void OnPlayerLeave(PlayerQuitEvent e)
	{
		// remove returns null when no task was stored for that UUID, and then there is nothing to
		// cancel.
		Integer task = tasks.remove(e.getPlayer().getUniqueId());
		if (task != null)
		{
			Bukkit.getServer().getScheduler().cancelTask(task);
		}
	}
}
