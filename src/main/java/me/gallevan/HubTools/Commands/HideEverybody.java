package me.gallevan.HubTools.Commands;

import me.gallevan.HubTools.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Hides players who lack hubifier.visible from every online player.
 */
public class HideEverybody implements CommandExecutor
{
	final Main main;
	public HideEverybody(Main instance)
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
				// A viewer also meets itself here. Players holding hubifier.visible are not
				// re-shown if already hidden.
				for (Player viewee : main.getServer().getOnlinePlayers())
				{
					if (!viewee.hasPermission("hubifier.visible"))
					{
						//bukkit to hide them
						viewer.hidePlayer(viewee);
					}
				}
			}
		
			//put hide everybody into the config
			main.showEverybody = false;
			// Saved immediately, so the mode survives a restart. It also turns the drop
			// restrictions back on.
			main.getConfig().set("showEverybody", main.showEverybody);
			main.saveConfig();
			
			//Broadcast that all users have been hidden
			main.getServer().broadcastMessage("Players made Invisible");
		}
		
		return true;
	}
}
