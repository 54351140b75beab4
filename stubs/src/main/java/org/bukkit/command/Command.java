// Stand-in for the game server's Bukkit API: a command from plugin.yml and its executor.
package org.bukkit.command;

public class Command
{
	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage)
	{
		this.name = name;
		this.usage = usage;
	}

	public String getName()
	{
		return name;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	// As the real server does, a command that returns false also shows its usage.
	public void execute(CommandSender sender, String[] args)
	{
		if (executor.onCommand(sender, this, name, args) == false)
		{
			sender.sendMessage(usage);
		}
	}
}
