// Stand-in for the game server's Bukkit API: what lives in the world and counts its ticks.
package org.bukkit.entity;

public interface Entity
{
	int getTicksLived();
}
