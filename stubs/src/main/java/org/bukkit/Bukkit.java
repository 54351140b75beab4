// Stand-in for the game server's Bukkit API: the static way to the one running server.
package org.bukkit;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static OfflinePlayer[] getOfflinePlayers()
	{
		return server.getOfflinePlayers();
	}
}
