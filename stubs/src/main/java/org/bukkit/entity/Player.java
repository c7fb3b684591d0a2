// Stand-in for the Bukkit API: an online player, with the permissions it joined with and whom it hides.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final Server server;
	private final World world;
	private final String name;
	private final Set<String> permissions;
	private final Set<Player> hidden = new HashSet<Player>();
	private Location location = new Location();

	public Player(Server server, World world, String name, String... permissions)
	{
		this.server = server;
		this.world = world;
		this.name = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public Server getServer() { return server; }

	public World getWorld() { return world; }

	public String getName() { return name; }

	public Location getLocation() { return location; }

	public void teleport(Location location) { this.location = location; }

	public void hidePlayer(Player player) { hidden.add(player); }

	public void showPlayer(Player player) { hidden.remove(player); }

	public boolean canSee(Player player) { return !hidden.contains(player); }

	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	/**
	 * Only prints a chat line here, unlike Bukkit, which resends the inventory to the client.
	 */
	public void updateInventory() { sendMessage("inventory updated"); }
}
