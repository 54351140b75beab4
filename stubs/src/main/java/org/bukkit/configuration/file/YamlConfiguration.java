// Stand-in for the game server's Bukkit API: a plug-in's config.yml, or one section of it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private final Map<String, Object> map;

	private YamlConfiguration(Map<String, Object> map)
	{
		this.map = map;
	}

	public static YamlConfiguration loadConfiguration(File file)
	{
		try (Reader in = new FileReader(file))
		{
			return new YamlConfiguration(new Yaml().load(in));
		} catch (IOException e)
		{
			// A missing file throws here, while Bukkit gives an empty configuration.
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file)
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file))
		{
			new Yaml(options).dump(map, out);
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public Object get(String path)
	{
		Object value = map;
		for (String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep)
	{
		// Only the top-level keys are returned, whatever deep is; Bukkit lists nested paths too
		// when deep is true.
		return new LinkedHashSet<String>(map.keySet());
	}

	// Makes the sections on the way, replacing a plain value; null removes the entry.
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map))
			{
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null)
		{
			section.remove(keys[keys.length - 1]);
		} else
		{
			section.put(keys[keys.length - 1], value);
		}
	}
}
