// Stand-in for the game server's Bukkit API: the class a plug-in's start extends.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin
{
	private YamlConfiguration config;

	public void onEnable()
	{
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public Command getCommand(String name)
	{
		return getServer().getCommand(name);
	}

	private File configFile()
	{
		return new File(getServer().getDataFolder(), "config.yml");
	}

	// Copies the plug-in's own config.yml into its data folder when none is there.
	public void saveDefaultConfig()
	{
		File file = configFile();
		if (file.exists() == false)
		{
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
			{
				Files.copy(in, file.toPath());
			} catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	public YamlConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(configFile());
		}
		return config;
	}

	public void saveConfig()
	{
		getConfig().save(configFile());
	}
}
