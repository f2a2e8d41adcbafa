// Stand-in for Bukkit's PluginManager: finds @EventHandler methods and calls them, lowest priority first.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Scans public methods only; Bukkit also takes declared non-public ones.
		for (Method method : listener.getClass().getMethods())
			if (method.getAnnotation(EventHandler.class) != null) handlers.add(new SimpleEntry<>(method, listener));
		handlers.sort(Comparator.comparing(h -> h.getKey().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		// Cancellation never skips a handler; Bukkit skips ignoreCancelled ones.
		for (Map.Entry<Method, Listener> h : handlers) {
			if (!h.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.getKey().invoke(h.getValue(), event);
			} catch (InvocationTargetException e) {
				Bukkit.getServer().say("Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey().getName() + ": " + e.getCause());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		if (event.isCancelled()) Bukkit.getServer().say("cancelled " + event.getClass().getSimpleName());
	}
}
