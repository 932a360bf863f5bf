package app.answer.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The program's managers and configs, registered once at start. get answers the service
 * registered under the type asked for, or null when none is registered.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        // ConcurrentHashMap rejects null, so a null service throws NullPointerException.
        // Registering the type again replaces the service.
        services.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
