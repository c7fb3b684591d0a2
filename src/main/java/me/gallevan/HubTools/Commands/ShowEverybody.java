package me.gallevan.HubTools.Commands;

import me.gallevan.HubTools.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Makes every online player visible to every other, ignoring hubifier.visible.
 */
public class ShowEverybody implements CommandExecutor
{
	final Main main;
	public ShowEverybody(Main instance)
	{
		main = instance;
	}
	
	/**
	 * The main Command function
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// The console is always allowed. Players need hubifier.use, and refused senders get no
		// reply.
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
			//for all players
			for (Player viewer : main.getServer().getOnlinePlayers())
			{
				// Undoes hides from HideEverybody and from joins in hide mode.
				for (Player viewee : main.getServer().getOnlinePlayers())
				{
					//bukkit to make them visible
					viewer.showPlayer(viewee);
				}
			}
		
			//tell the config that all must be shown
			main.showEverybody = true;
			// Saved immediately. While this is true, PlayerListener allows all drops.
			main.getConfig().set("showEverybody", main.showEverybody);
			main.saveConfig();
			
			//broadcast that all have been made visible
			main.getServer().broadcastMessage("All Players made Visible");
		}
		
		return true;
	}
}
