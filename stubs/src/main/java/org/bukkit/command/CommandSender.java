// Stand-in for the game server's Bukkit API: a player or the console that types commands.
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
