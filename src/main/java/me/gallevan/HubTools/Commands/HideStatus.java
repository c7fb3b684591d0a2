/*
 * Prints the plugin's in-memory flags from Main to whoever runs the command, showing the current
 * values that registerValues loaded and that the show and hide commands change. Only the console
 * or a player with hubifier.use gets the report.
 */
package me.gallevan.HubTools.Commands;

import me.gallevan.HubTools.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HideStatus implements CommandExecutor
{
	final Main main;
	public HideStatus(Main instance)
	{
		main = instance;
	}
	
	/**
	 * The main Command function
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		boolean haspermissions = false;
		
		//check if console or player with permissions
		if (sender instanceof Player)
		{
			if (sender.hasPermission("hubifier.use"))
			{
				haspermissions = true;
			}
		}
		else
		{
			haspermissions = true;
		}
		
		//has permissions
		if (haspermissions)
		{
			sender.sendMessage(ChatColor.YELLOW + "-------------------");
			sender.sendMessage("showeverybody: " + ChatColor.AQUA + String.valueOf(main.showEverybody));
			sender.sendMessage("Enabled: " + ChatColor.AQUA + String.valueOf(main.Enabled));
			sender.sendMessage("debug: " + ChatColor.AQUA + String.valueOf(main.debug));
			sender.sendMessage("noDrop: " + ChatColor.AQUA + String.valueOf(main.noDrop));
		}
		
		// Returns true even when the sender lacks permission, so Bukkit never prints the usage
		// text and a denied player simply gets no reply.
		return true;
	}
}
