// Stand-in for the Bukkit API: the base class of a plugin's main class, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin
{
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable; declares the commands of plugin.yml.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands())
		{
			commands.put(name.toLowerCase(), new Command());
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() { return server; }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	/**
	 * The declared command of that name, in any case; null when plugin.yml does not declare it.
	 */
	public Command getCommand(String name) { return commands.get(name.toLowerCase()); }

	/**
	 * Copies config.yml out of the plugin's jar, unless the data folder has one.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if (!file.exists())
		{
			dataFolder.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml"))
			{
				Files.copy(in, file.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * The data folder's config.yml, loaded on the first call.
	 */
	public FileConfiguration getConfig()
	{
		if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() { getConfig().save(); }
}
