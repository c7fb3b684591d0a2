// Stand-in for the Bukkit API: a plugin's name, main class and commands, read from its plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }

	public String getName() { return (String) yaml.get("name"); }

	public String getMain() { return (String) yaml.get("main"); }

	/**
	 * The names of the declared commands.
	 */
	@SuppressWarnings("unchecked")
	public Set<String> getCommands()
	{
		Map<String, Object> commands = (Map<String, Object>) yaml.get("commands");
		return commands == null ? Collections.<String>emptySet() : commands.keySet();
	}
}
