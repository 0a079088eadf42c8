package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * The stand-in server's plugin manager: each event goes to the @EventHandler methods that take
 * it, by priority and then in the order they were registered, as Bukkit does.
 */
public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventHandler annotation;
        final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.annotation = method.getAnnotation(EventHandler.class);
            this.plugin = plugin;
        }
    }

    public StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    public int listenerCount() {
        Set<Listener> listeners = new HashSet<>();
        for (Handler h : handlers) listeners.add(h.listener);
        return listeners.size();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit collects the public and declared methods in one set and registers them as it
        // iterates that set.
        Method[] publicMethods = listener.getClass().getMethods();
        Method[] privateMethods = listener.getClass().getDeclaredMethods();
        Set<Method> methods = new HashSet<>(publicMethods.length + privateMethods.length, 1.0f);
        for (Method m : publicMethods) methods.add(m);
        for (Method m : privateMethods) methods.add(m);
        for (Method method : methods) {
            if (method.getAnnotation(EventHandler.class) == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.log("[" + plugin.getName() + "] attempted to register an invalid EventHandler method signature \"" + method + "\"");
                continue;
            }
            method.setAccessible(true);
            // A listener is added even while its plug-in is disabled, while Bukkit throws
            // IllegalPluginAccessException for that.
            handlers.add(new Handler(listener, method, plugin));
        }
    }

    @Override
    public void callEvent(Event event) {
        // No thread check is made, so an asynchronous event runs on the calling thread, while
        // Bukkit throws IllegalStateException when such an event is fired from the main thread.
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : new ArrayList<>(handlers)) {
                if (h.annotation.priority() != priority || !h.method.getParameterTypes()[0].isInstance(event)) continue;
                if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
                if (!h.plugin.isEnabled()) continue;
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    errors.add(e.getCause());
                    server.log("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }
}
