// Stand-in for the Bukkit API: a world with a spawn point.
package org.bukkit;

public class World
{
	private final Location spawn = new Location();

	public Location getSpawnLocation() { return spawn; }
}
