// Stand-in for the Bukkit API: the chat colours that the plugin uses.
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }
}
