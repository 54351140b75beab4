// Stand-in for the game server's Bukkit API: keeps the listeners and hands each event on.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Listener listener : listeners)
		{
			// Only public handlers are found; Bukkit also finds the listener's own non-public
			// ones.
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0] == event.getClass())
				{
					method.invoke(listener, event);
				}
			}
		}
	}
}
