// Stand-in for the game server: it loads the plug-in named by plugin.yml, keeps the players,
// counts the ticks and takes typed lines as its console. It is not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final File pluginsFolder;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	// The console has every permission.
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			System.out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission)
		{
			return true;
		}
	};

	public Server(File pluginsFolder)
	{
		this.pluginsFolder = pluginsFolder;
		// A later Server replaces the earlier one, unlike Bukkit.setServer, which refuses a second
		// server.
		Bukkit.server = this;
	}

	// Hooks Vault's permissions in, then creates and enables the class that plugin.yml names.
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception
	{
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		dataFolder = new File(pluginsFolder, (String) description.get("name"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description
				.get("commands");
		for (String name : declared.keySet())
		{
			commands.put(name, new Command(name, declared.get(name).get("usage")));
		}
		servicesManager.register(Permission.class, new Permission());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Command getCommand(String name)
	{
		return commands.get(name);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public OfflinePlayer getOfflinePlayer(String name)
	{
		return players.containsKey(name) ? players.get(name) : new Player(name);
	}

	public OfflinePlayer[] getOfflinePlayers()
	{
		// Only players who joined this Server object are listed, unlike the real server, which
		// also lists players saved from earlier runs.
		return players.values().toArray(new OfflinePlayer[0]);
	}

	// One typed line: join NAME, quit NAME, wait SECONDS, NAME /command args or /command args.
	public void line(String line)
	{
		String[] words = line.trim().split(" +");
		try
		{
			if (words[0].equals("join"))
			{
				Player player = players.computeIfAbsent(words[1], Player::new);
				player.online = true;
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit"))
			{
				Player player = players.get(words[1]);
				player.online = false;
				pluginManager.callEvent(new PlayerQuitEvent(player));
			} else if (words[0].equals("wait"))
			{
				// Each second is 20 ticks, and time passes only inside wait, not on its own as on
				// the real server.
				for (int i = 0; i < Integer.parseInt(words[1]) * 20; i++)
				{
					tick();
				}
			} else if (words[0].startsWith("/"))
			{
				command(console, words);
			} else if (players.containsKey(words[0]) && players.get(words[0]).online)
			{
				command(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
			} else
			{
				System.out.println("Type join NAME, quit NAME, wait SECONDS, NAME /command or /command");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void command(CommandSender sender, String[] words)
	{
		Command command = commands.get(words[0].substring(1));
		if (command == null)
		{
			sender.sendMessage("Unknown command");
			return;
		}
		command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
	}

	private void tick()
	{
		for (Player player : players.values())
		{
			if (player.online)
			{
				player.ticksLived++;
			}
		}
		scheduler.tick();
	}

	// Loads the plug-in jar named on the command line and reads the console's lines.
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"));
		ClassLoader loader = Server.class.getClassLoader();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, loader));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			server.line(line);
		}
	}
}
