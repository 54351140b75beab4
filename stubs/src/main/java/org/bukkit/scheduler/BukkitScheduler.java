// Stand-in for the game server's Bukkit API: runs the tasks that are due at each tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> times = new ArrayList<long[]>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		tasks.add(task);
		times.add(new long[] { tick + delay, period });
		return tasks.size();
	}

	// A cancelled task is never due again.
	public void cancelTask(int taskId)
	{
		times.get(taskId - 1)[0] = -1;
	}

	public void tick()
	{
		tick++;
		for (int i = 0; i < tasks.size(); i++)
		{
			if (times.get(i)[0] == tick)
			{
				times.get(i)[0] += times.get(i)[1];
				tasks.get(i).run();
			}
		}
	}
}
