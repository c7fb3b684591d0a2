package me.gallevan.HubTools;

import org.bukkit.ChatColor;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Flags are read from Main on every event, so command changes apply to the next join or drop.
 */
public class PlayerListener implements Listener
{
	final Main main;
	public PlayerListener(Main instance)
	{
		main = instance;
	}

	/**
	 * The onJoin event, for when people join
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		// Every join ends at the world's spawn, whatever the visibility mode.
		Player player = event.getPlayer();
		
		//always have the player at the spawnpoint
		player.teleport(player.getWorld().getSpawnLocation());
		
		//For all players
		//if the must all be visible
		if (main.showEverybody)
		{	
			// The online list includes the joiner, so both directions are set for every pair.
			for (Player viewee : player.getServer().getOnlinePlayers())
			{
				//bukkit to make them visible
				player.showPlayer(viewee);
				viewee.showPlayer(player);
			}
		}
		else
		{
			// As with /hideeverybody, players without hubifier.visible are hidden from the joiner,
			// and a joiner without it is hidden from everybody.
			for (Player viewee : player.getServer().getOnlinePlayers())
			{
				//lacks the visible permission
				if (!viewee.hasPermission("hubifier.visible"))
				{
					//bukkit to hide them
					player.hidePlayer(viewee);
				}
				//the joiner lacks it
				if (!player.hasPermission("hubifier.visible"))
				{
					viewee.hidePlayer(player);
				}
			}
		}
		
		//Debug
		if (main.debug) player.sendMessage(String.valueOf(main.showEverybody));
	}
	
	/**
	 * The onDrop event, for item dropping, only restricted while not everybody is shown.
	 */
	@EventHandler
	public void onDrop(PlayerDropItemEvent event)
	{
		Item item = event.getItemDrop();
		final Player player = event.getPlayer();
		
		// Restrictions apply only while showEverybody is false. The allowed item list is checked
		// before the hubtools.drop permission.
		if (!main.showEverybody)
		{
			if (main.allowedItemDrops.contains(item.getItemStack().getTypeId()))
			{
				if (main.debug) player.sendMessage("Dropped itemid : " + item.getEntityId() + " " + item.getItemStack().getTypeId());
			}
			else
			{
				if (player.hasPermission("hubtools.drop"))
				{
					if (main.debug) player.sendMessage("Dropped itemid : " + item.getEntityId() + " " + item.getItemStack().getTypeId());
				}
				//players cannot drop this one.
				else
				{
					// Cancelling keeps the item in the inventory. The delayed update makes the
					// client show it again.
					event.setCancelled(true);
					player.sendMessage(ChatColor.RED + "You can't drop that item");
					main.delayUpdateInv(player);
				}
			}
		}
		else
		{
			if (main.debug) player.sendMessage("Dropped itemid : " + item.getEntityId() + " " + item.getItemStack().getTypeId());
		}
	}
}
