// Stand-in for the Bukkit server: loads plugins, joins players, passes on their drops and commands, runs
// ticks, and a console that a person types at (see ../README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	private final File folder;
	private final World world = new World();
	private final List<Player> players = new ArrayList<Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message) { System.out.println(message); }

		public boolean hasPermission(String permission) { return true; }
	};

	public Server(File folder) { this.folder = folder; }

	public List<Player> getOnlinePlayers() { return players; }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public CommandSender getConsoleSender() { return console; }

	public void broadcastMessage(String message)
	{
		for (Player player : players)
		{
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/**
	 * Loads the plugin whose plugin.yml the loader holds, declares its commands and enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException
	{
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		// onEnable runs straight after construction, with no onLoad call before it, unlike Bukkit,
		// which calls onLoad first.
		plugin.onEnable();
		return plugin;
	}

	/**
	 * A player of that name joins, holding those permissions.
	 */
	public Player join(String name, String... permissions)
	{
		Player player = new Player(this, world, name, permissions);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * The player drops an item of that type id; returns whether it left the inventory.
	 */
	public boolean drop(Player player, int typeId)
	{
		PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(new ItemStack(typeId)));
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}

	/**
	 * Runs a typed command line for the sender through the plugin that declares it.
	 */
	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : plugins)
		{
			Command command = plugin.getCommand(words[0]);
			if (command != null)
			{
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/**
	 * Disables every plugin.
	 */
	public void stop()
	{
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
	}

	/**
	 * The console: loads plugins/*.jar, then takes a line at a time until stop or the end of input.
	 */
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."));
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
		{
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
		{
			String[] words = line.trim().split(" +");
			try
			{
				switch (words[0])
				{
					case "join":
						server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
						break;
					case "drop":
						System.out.println(words[1] + (server.drop(server.player(words[1]), Integer.parseInt(words[2])) ? " dropped " : " kept ") + words[2]);
						break;
					case "as":
						server.dispatch(server.player(words[1]), line.trim().split(" +", 3)[2]);
						break;
					case "list":
						for (Player player : server.players)
						{
							String seen = "";
							for (Player other : server.players)
							{
								if (other != player && player.canSee(other)) seen += " " + other.getName();
							}
							System.out.println(player.getName() + (player.getLocation() == server.world.getSpawnLocation() ? " at spawn" : " away") + ", sees:" + seen);
						}
						break;
					default:
						server.dispatch(server.console, line);
				}
			}
			catch (RuntimeException e)
			{
				System.out.println(e);
			}
			// Time passes only here, 20 ticks after each typed line, whereas Bukkit's server ticks
			// on its own about 20 times a second.
			for (int tick = 0; tick < 20; tick++)
			{
				server.scheduler.tick();
			}
		}
		server.stop();
	}

	private Player player(String name)
	{
		for (Player player : players)
		{
			if (player.getName().equals(name)) return player;
		}
		throw new IllegalArgumentException("No player " + name);
	}
}
