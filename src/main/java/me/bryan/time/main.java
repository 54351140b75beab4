package me.bryan.time;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server loads. It hooks into Vault's permissions and starts the commands and
 * listeners.
 */
public class main extends JavaPlugin
{

	public Permission permission;

	public void onEnable()
	{
		saveDefaultConfig();
		permission = getServer().getServicesManager().getRegistration(Permission.class)
				.getProvider();
		Comm comm = new Comm(this);
		getCommand("playtime").setExecutor(comm);
		getCommand("timedperm").setExecutor(comm);
		getServer().getPluginManager().registerEvents(new PlayerTime(this), this);
		getServer().getPluginManager().registerEvents(new Timer(this), this);
	}
}
