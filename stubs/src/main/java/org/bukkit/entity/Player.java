// Stand-in for the game server's Bukkit API: a player, the same object online and offline.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, Entity, CommandSender
{
	private final String name;
	public boolean online;
	public int ticksLived;

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline()
	{
		return online;
	}

	public int getTicksLived()
	{
		return ticksLived;
	}

	// A player who has left gets no messages.
	public void sendMessage(String message)
	{
		if (online)
		{
			System.out.println("[" + name + "] " + ChatColor.stripColor(message));
		}
	}

	public boolean hasPermission(String permission)
	{
		return Bukkit.getServer().getServicesManager().getRegistration(Permission.class)
				.getProvider().playerHas(this, permission);
	}
}
