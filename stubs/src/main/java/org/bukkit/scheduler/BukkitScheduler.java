// Stand-in for the Bukkit API: runs delayed tasks on the server's thread as the ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long tick;
	private int lastId;

	/**
	 * Runs task once delay ticks have passed; returns the task's id.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		tasks.add(task);
		due.add(tick + delay);
		return ++lastId;
	}

	/**
	 * One tick passes: the tasks due by now run.
	 */
	public void tick()
	{
		tick++;
		for (int i = 0; i < tasks.size(); i++)
		{
			if (due.get(i) <= tick)
			{
				due.remove(i);
				tasks.remove(i--).run();
			}
		}
	}
}
