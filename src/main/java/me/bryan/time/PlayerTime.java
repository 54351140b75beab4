/*
 * Keeps each player's playtime in seconds under <uuid>.time in the plugin config and grants timed
 * permissions at join. On join it stores a time if none is saved yet, then compares the player's
 * ticks lived with each TimedPermissions entry and adds any node whose threshold is reached and
 * which the player lacks. On quit it overwrites the saved time, which the playtime command reads
 * for offline players.
 */
package me.bryan.time;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerTime implements Listener
{

	private main main;

	public PlayerTime(main main)
	{
		this.main = main;
	}

	public HashMap<UUID, Long> map = new HashMap<UUID, Long>();

	@EventHandler
	public void OnPlayerJoin(PlayerJoinEvent e)
	{

		Player p = e.getPlayer();
		// Only players with no saved time are written here, so an offline lookup finds a value
		// even before their first quit.
		if (main.getConfig().contains(p.getUniqueId() + ".time") == false)
		{

			int Ticks = p.getTicksLived();
			int Seconds = (Ticks / 20);
			main.getConfig().set(p.getUniqueId() + ".time", Seconds);
			main.saveConfig();

		}

		int Playertime = (p.getTicksLived() / 20);
		// An empty-string value under TimedPermissions means there are no entries to check.
		if (main.getConfig().get("TimedPermissions").equals("") == true)
		{
			return;
		}
		Set<String> keys = main.getConfig().getConfigurationSection(
				"TimedPermissions").getKeys(false);
		for (String s : keys)
		{

			int Time = main.getConfig().getInt("TimedPermissions" + "." + s + "." + "time");
			String permission = main.getConfig().getString(
					"TimedPermissions" + "." + s + "." + "perm");
			// An entry with time 300 is granted once ticks lived reach 6000 (300 seconds); the
			// playerHas check stops a held node from being added and announced again.
			if (Playertime >= Time && main.permission.playerHas(p, permission) == false)
			{
				main.permission.playerAdd(null, p, permission);
				int Seconds = Time;
				int Minutes = 0;
				int Hours = 0;
				int Days = 0;
				while (Seconds >= 60)
				{
					Seconds = Seconds - 60;
					Minutes = Minutes + 1;
				}
				while (Minutes >= 60)
				{
					Minutes = Minutes - 60;
					Hours = Hours + 1;
				}
				while (Hours >= 24)
				{
					Hours = Hours - 24;
					Days = Days + 1;
				}
				p.sendMessage(ChatColor.GOLD + "You have gained the" + " " + ChatColor.RED
						+ permission + ChatColor.GOLD + " permission for being on past "
						+ ChatColor.RED + Days + " Days " + Hours + " Hours " + Minutes
						+ " Minutes " + Seconds + " Seconds");
			}
		}

	}

	@EventHandler
	public void OnPlayerLeave(PlayerQuitEvent e)
	{

		Player p = e.getPlayer();

		// Ticks lived divided by 20 gives the whole seconds at the moment of leaving.
		int Seconds = (p.getTicksLived() / 20);

		main.getConfig().set(p.getUniqueId() + ".time", Seconds);
		main.saveConfig();

	}

}
