// Stand-in for the Bukkit API: a plugin's settings, loaded from and saved to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final File file;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * Loads file, when it exists.
	 */
	public FileConfiguration(File file)
	{
		this.file = file;
		if (file.exists())
		{
			try (Reader in = new FileReader(file))
			{
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) values = loaded;
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * The value of key; false when it is missing.
	 */
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }

	/**
	 * The numbers listed under key; an empty list when it is missing.
	 */
	public List<Integer> getIntegerList(String key)
	{
		List<Integer> list = new ArrayList<Integer>();
		if (values.get(key) instanceof List)
		{
			for (Object value : (List<?>) values.get(key))
			{
				list.add(((Number) value).intValue());
			}
		}
		return list;
	}

	public void set(String key, Object value) { values.put(key, value); }

	/**
	 * Writes the values back to the file.
	 */
	public void save()
	{
		try (Writer out = new FileWriter(file))
		{
			DumperOptions options = new DumperOptions();
			options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			new Yaml(options).dump(values, out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
