// Stand-in for the game server's Bukkit API: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener
{
}
