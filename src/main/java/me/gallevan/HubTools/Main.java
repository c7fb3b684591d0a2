package me.gallevan.HubTools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

import me.gallevan.HubTools.Commands.HideEverybody;
import me.gallevan.HubTools.Commands.HideStatus;
import me.gallevan.HubTools.Commands.ShowEverybody;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The public flags are loaded from config in registerValues and written back
 * by storeValues when the plugin is disabled.
 */
public class Main extends JavaPlugin
{
	/**
	 * These flags are read live by the listener and the commands. noDrop is only read from config;
	 * storeValues writes back the other five.
	 */
	public boolean Enabled,logToFile,logToConsole,debug,showEverybody,noDrop;
	/**
	 * Item type ids that anyone may drop while showEverybody is false. A missing key gives an
	 * empty list, so no type is exempt.
	 */
	public Set<Integer> allowedItemDrops;

	/**
	 * The onEnable event in the plugin system, called upon enabling is done.
	 */
	public void onEnable() 
	{
		//Config init
		this.saveDefaultConfig();

		//command registering method
		registerCommands();
		
		//persistant data is loaded.
		registerValues();

		//enabled, so use normal messages
		LogMsg("Enabled", ChatColor.GREEN, null);

		//log it to the file
		LogFile("Enabled");

		//register the events
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this),this);
	}

	/**
	 * The onDisable event in the Plugin system
	 */
	public void onDisable()
	{
		//store all values
		storeValues();

		//disabled, so use normal messages
		LogMsg("Disabled", ChatColor.RED, null);

		//log it to file
		LogFile("Disabled");
	}

	/**
	 * General Logging method, decides whether to log according to config
	 * 
	 * @param msg       String : the message to be logged to one or more of the files.
	 * @param color     org.bukkit.ChatColor : the colour to show that bit of the message in.
	 * @param text      String : the text to colour (set to null and the whole message is coloured)
	 */
	public void Log(String msg, ChatColor color, String text)
	{
		// Only Log checks the config flags. onEnable and onDisable call LogMsg and LogFile
		// directly, so those messages always appear.
		if (logToConsole) LogMsg(msg, color, text);
		if (logToFile) LogFile(msg);
	}

	/**
	 * Specific method for console logging.
	 * 
	 * @param msg       String : the message to be logged to one or more of the files.
	 * @param color     org.bukkit.ChatColor : the colour to show that bit of the message in.
	 * @param text      String : the text to colour (set to null and the whole message is coloured)
	 */
	public void LogMsg(String msg, ChatColor color, String text)
	{
		if (color != null)
		{
			if (text != null)
			{
				// Every occurrence of text gets the colour prefix, and the colour runs to the end
				// of the line. For example, "debug : true" with ":" becomes "debug " + AQUA + ":
				// true".
				msg = msg.replace(text, color + text);
			}
			else
			{
				msg = color + msg;
			}
		}

		getServer().getConsoleSender().sendMessage("[" + this.getDescription().getName() + "] "+ msg);
	}

	/**
	 * Specific method for file logging.
	 * 
	 * @param msg       String : the message to be logged to one or more of the files.
	 */
	public void LogFile(String msg)
	{
		try
		{
			// The folder must exist before createNewFile, which fails when the parent is missing.
			// mkdir creates one level only.
			if(!getDataFolder().exists())
			{
				getDataFolder().mkdir();
			}

			File saveFile = new File(getDataFolder(),"Log.txt");

			if(!saveFile.exists())
			{
				saveFile.createNewFile();
			}

			// The true flag appends, so Log.txt keeps growing across restarts.
			FileWriter fw = new FileWriter(saveFile, true);

			PrintWriter pw = new PrintWriter(fw);
			pw.println(msg);
			pw.flush();
			pw.close();
		}
		catch (IOException e)
		{
			// A logging failure is only printed, so the caller carries on.
			e.printStackTrace();
		}
	}

	/**
	 * Updates the player's inventory after a short delay.
	 * 
	 * @param player    The player whose inventory you wish to delay.
	 */
	public void delayUpdateInv(final Player player)
	{
		// Runs on the main thread 5 ticks later (0.25 s at 20 ticks/s), so the client's inventory
		// resyncs after a cancelled drop.
		Runnable run = new Runnable()
		{
			public void run()
			{
				player.updateInventory();
			}
		};
		//Run after 5 ticks.
		this.getServer().getScheduler().scheduleSyncDelayedTask(this, run, 5L);
	}

	/**
	 * saveConfig writes the in-memory config back to the config file.
	 */
	public void storeValues()
	{
		//print data
		LogMsg("logToConsole : " + String.valueOf(logToConsole), ChatColor.AQUA, ":");
		LogMsg("logToFile : " + String.valueOf(logToFile), ChatColor.AQUA, ":");
		LogMsg("Enabled : " + String.valueOf(Enabled), ChatColor.AQUA, ":");
		LogMsg("debug : " + String.valueOf(debug), ChatColor.AQUA, ":");
		LogMsg("showEverybody : " + String.valueOf(showEverybody), ChatColor.AQUA, ":");
		
		//store values
		getConfig().set("enabled", Enabled);
		getConfig().set("showEverybody", showEverybody);
		getConfig().set("logToConsole", logToConsole);
		getConfig().set("logToFile", logToFile);
		getConfig().set("debug", debug);

		//save config
		this.saveConfig();
	}
	/**
	 * saveDefaultConfig must run first. Any key missing from config reads as false.
	 */
	public void registerValues()
	{
		//get data
		logToConsole = getConfig().getBoolean("logToConsole");
		logToFile = getConfig().getBoolean("logToFile");
		Enabled = getConfig().getBoolean("enabled");
		debug = getConfig().getBoolean("debug");
		showEverybody = getConfig().getBoolean("showEverybody");
		noDrop = getConfig().getBoolean("noDrop");
		allowedItemDrops = new HashSet<Integer>( getConfig().getIntegerList("allowedItemDrops"));
		
		//print data
		LogMsg("logToConsole : " + String.valueOf(logToConsole), ChatColor.AQUA, ":");
		LogMsg("logToFile : " + String.valueOf(logToFile), ChatColor.AQUA, ":");
		LogMsg("Enabled : " + String.valueOf(Enabled), ChatColor.AQUA, ":");
		LogMsg("debug : " + String.valueOf(debug), ChatColor.AQUA, ":");
		LogMsg("showEverybody : " + String.valueOf(showEverybody), ChatColor.AQUA, ":");
		LogMsg("noDrop : " + String.valueOf(noDrop), ChatColor.AQUA, ":");
	}
	/**
	 * These names must match the plugin's declared commands. Otherwise getCommand returns null and
	 * enabling fails here.
	 */
	public void registerCommands()
	{
		getCommand("showeverybody").setExecutor(new ShowEverybody(this));
		getCommand("hideeverybody").setExecutor(new HideEverybody(this));
		getCommand("HideStatus").setExecutor(new HideStatus(this));
	}
}
