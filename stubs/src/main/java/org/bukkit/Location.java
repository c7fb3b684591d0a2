// Stand-in for the Bukkit API: a point in the world, told apart from others by identity.
package org.bukkit;

public class Location
{
}
