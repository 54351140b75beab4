/*
 * Handles two commands: playtime reports how long the sender or a named player has been on the
 * server, and timedperm lists, adds and deletes numbered timed-permission entries in the plugin
 * config. Playtime comes from the live player's ticks lived when the player is online, or from the
 * seconds saved under the player's UUID when offline, which the join and quit listeners write.
 * Entries live under TimedPermissions.<n> with a time in seconds and a perm node, where n comes
 * from the Value counter that add increments. Deleting an entry also takes its node from every
 * known player who has it, through the main class's permission handler.
 */
package me.bryan.time;

import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Comm implements CommandExecutor
{

	/**
	 * Owning plugin, which supplies the config, saveConfig and the permission handler used when an
	 * entry is deleted.
	 */
	private main main;

	public Comm(main main)
	{
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command command, String alias,
			String[] args)
	{
		if (command.getName().equalsIgnoreCase("playtime"))
		{
			if (args.length == 0)
			{
				// Console senders get no self report, since the time is read from the sender's own
				// entity.
				if ((sender instanceof Player) == false)
				{
					return false;
				}

				// This is for checking the time for yourself
				int Ticks = ((Entity) sender).getTicksLived();
				// The server runs 20 ticks per second, so 72000 ticks become 3600 seconds.
				int Seconds = (Ticks / 20);
				int Minutes = 0;
				int Hours = 0;
				int Days = 0;
				// Carries seconds into minutes, hours and days by repeated subtraction; 100000
				// seconds ends as 1 day, 3 hours, 46 minutes and 40 seconds. The same breakdown is
				// repeated for every report below.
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

				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "You have been on this server for "
						+ ChatColor.RED + Days + " Days " + Hours + " Hours " + Minutes
						+ " Minutes " + Seconds + " Seconds");
				return false;
			}

			// Only a non-null lookup reaches the permission check; otherwise control falls through
			// to the final return with no message.
			if (Bukkit.getServer().getOfflinePlayer(args[0]) != null)
			{
				// this is for checking the time of others
				if (sender.hasPermission("timedpermissions.other"))
				{
					int Seconds = 0;
					OfflinePlayer target = Bukkit.getServer().getOfflinePlayer(args[0]);
					// Online players use their live ticks lived; offline players fall back to the
					// seconds saved when they last quit or first joined.
					if (target.isOnline() == true)
					{ // If they're online

						int Ticks = ((Entity) target).getTicksLived();
						Seconds = (Ticks / 20);

					} else
					{ // or offline

						UUID targetuuid = target.getUniqueId(); // this is getting the uuid

						// The UUID root key exists once the join listener has stored <uuid>.time
						// for that player.
						if (main.getConfig().contains(targetuuid.toString()) == true)
						{ // if they have a uuid in the config then

							// get the players saved time in seconds
							Seconds = main.getConfig().getInt(targetuuid + ".time");

							// but if no saved seconds
						} else
						{
							sender.sendMessage(ChatColor.RED + target.getName() + ChatColor.GOLD
									+ " has not joined the server since this plugin has been added");
							return false;
						}
					}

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

					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD + args[0] + " has been on this server for "
							+ ChatColor.RED + Days + " Days " + Hours + " Hours " + Minutes
							+ " Minutes " + Seconds + " Seconds");

					return false;
				}
				sender.sendMessage(ChatColor.RED + "You do not have permission");

				return false;
			}

		} else if (command.getName().equalsIgnoreCase("timedperm"))
		{

			if (args.length == 0)
			{

				sender.sendMessage("");

				// An empty-string value under TimedPermissions is taken as no entries, and the
				// hint is shown instead of a list.
				if (main.getConfig().get("TimedPermissions").equals("") == true)
				{
					sender.sendMessage(ChatColor.GOLD + "Nothing to display please use "
							+ ChatColor.RED + "/timedperm add <permission> <time>"
							+ ChatColor.GOLD + " to add a Timed Permission");

					return false;
				}

				// Keys are the entry numbers taken from the Value counter, shown as "n. perm"
				// followed by the duration.
				Set<String> keys = main.getConfig().getConfigurationSection(
						"TimedPermissions").getKeys(false);
				for (String s : keys)
				{
					int Time = main.getConfig().getInt("TimedPermissions" + "." + s + "." + "time");
					String permission = main.getConfig().getString("TimedPermissions" + "." + s + "." + "perm");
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
					sender.sendMessage(ChatColor.GOLD + s + ". " + permission + " " + ChatColor.RED + Days
							+ " Days " + Hours + " Hours " + Minutes + " Minutes " + Seconds
							+ " Seconds");
				}
				sender.sendMessage("");

				return false;
			}

			if (args[0].equals("add"))
			{
				if (sender.hasPermission("timedpermissions.edit"))
				{
					// Exactly three arguments are needed (add, node, duration); any other count
					// prints usage.
					if (args.length == 3)
					{
						if (args[1].equals(null))
						{
							return false;
						}
						if (args[2].equals(null))
						{
							return false;
						}

						String permission = args[1];
						String Time = args[2];
						int HowLong = 0;

						// At least one unit letter must be present before the amount and unit are
						// split.
						if (Time.contains("d") || Time.contains("h") || Time.contains("m")
								|| Time.contains("s"))
						{

							// Digits give the amount and everything else gives the unit. For
							// example, "5m" becomes amount "5" and unit "m", which is 300 seconds.
							// Only a single unit letter matches a case, so "1h30m" leaves "hm" and
							// goes to the default, as does a unit with no amount.
							String TimeAmount = Time.replaceAll("[^\\d.]", "");
							String Unit = Time.replaceAll("[0-9]", "");
							switch (TimeAmount.isEmpty() ? "" : Unit) {
							case "m":
								Time.replace("m", "");
								HowLong = Integer.parseInt(TimeAmount) * 60;
								break;
							case "d":
								Time.replace("d", "");
								HowLong = Integer.parseInt(TimeAmount) * 86400;
								break;
							case "h":
								Time.replace("h", "");
								HowLong = Integer.parseInt(TimeAmount) * 3600;
								break;
							case "s":
								Time.replace("s", "");
								HowLong = Integer.parseInt(TimeAmount);
								break;
							default:
								sender.sendMessage(ChatColor.RED + "Wrong Args");
								return false;
							}

							// Value holds the next entry number; writing under it and then
							// incrementing keeps numbers distinct, so a deleted number is not
							// handed out again by this code.
							int configInt = main.getConfig().getInt("Value");
							String value = String.valueOf(configInt);

							main.getConfig().set("TimedPermissions" + "." + value + "." + "time",
									HowLong);
							main.getConfig().set("TimedPermissions" + "." + value + "." + "perm",
									permission);

							main.getConfig().set("Value", configInt + 1);
							// Saved at once so the new entry survives a restart and is seen by the
							// join and timer checks.
							main.saveConfig();

							sender.sendMessage(ChatColor.GOLD + args[1] + " set for " + args[2]);
						} else
						{
							sender.sendMessage(ChatColor.RED + "Wrong Args");
						}

					} else
					{
						sender.sendMessage("");
						sender.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.RED
								+ "/timedperm add <permission> <time d/hm/s>");
						sender.sendMessage(ChatColor.GOLD + "Example: " + ChatColor.RED
								+ "/timedperm add essentials.home 5m");
					}
				} else
				{
					sender.sendMessage(ChatColor.RED + "You do not have permission");
				}

			} else if (args[0].equals("delete"))
			{
				if (sender.hasPermission("timedpermissions.edit"))
				{
					// Delete takes only the entry number as shown by the list.
					if (args.length == 2)
					{

						Set<String> keys = main.getConfig().getConfigurationSection(
								"TimedPermissions").getKeys(false);
						for (String s : keys)
						{
							// The number must match a key exactly as typed; a number with no entry
							// does nothing and sends no message.
							if (args[1].equals(s))
							{

								String permission = main.getConfig().getString(
										"TimedPermissions" + "." + s + "." + "perm");

								// Goes over every player the server knows, removing the node from
								// those who have it and telling the ones online, before the entry
								// itself is dropped.
								for (OfflinePlayer all : Bukkit.getOfflinePlayers())
								{

									if (main.permission.playerHas(null, all, permission))
									{

										main.permission.playerRemove(null, all, permission);

										if (all.isOnline())
										{
											((CommandSender) all).sendMessage(ChatColor.RED
													+ permission + ChatColor.GOLD + " has been removed");
										}

									}

								}

								// Setting the entry's path to null removes both its time and perm.
								main.getConfig().set("TimedPermissions" + "." + s, null);
								main.saveConfig();
								sender.sendMessage(ChatColor.RED + permission + ChatColor.GOLD
										+ " has been removed");

							}
						}

					} else
					{

						sender.sendMessage("");
						sender.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.RED
								+ "/timedperm delete <number>");
						sender.sendMessage(ChatColor.GOLD + "Example: " + ChatColor.RED
								+ "/timedperm delete 2");
					}

				} else
				{
					sender.sendMessage(ChatColor.RED + "You do not have permission");
				}
			}
		}

		return false;
	}
}
