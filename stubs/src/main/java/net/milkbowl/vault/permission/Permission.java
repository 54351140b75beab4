// Stand-in for Vault's permission API and the permissions plug-in behind it: each player's
// permissions, kept while the server runs.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Permission
{
	private final Map<UUID, Set<String>> permissions = new HashMap<UUID, Set<String>>();

	private Set<String> of(OfflinePlayer player)
	{
		return permissions.computeIfAbsent(player.getUniqueId(), k -> new HashSet<String>());
	}

	public boolean playerHas(Player player, String permission)
	{
		return playerHas(null, player, permission);
	}

	/**
	 * World is ignored here, one set per player, though Vault providers may keep permissions per
	 * world.
	 */
	public boolean playerHas(String world, OfflinePlayer player, String permission)
	{
		return of(player).contains(permission);
	}

	public boolean playerAdd(String world, OfflinePlayer player, String permission)
	{
		return of(player).add(permission);
	}

	public boolean playerRemove(String world, OfflinePlayer player, String permission)
	{
		return of(player).remove(permission);
	}
}
