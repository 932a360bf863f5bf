package app.answer.config;

import java.lang.reflect.Field;

/**
 * Singletons outlive a Robolectric test (the sandbox keeps its classes): reset drops one's
 * instance, so the next getInstance builds it in the running test, on its application.
 */
public final class Singletons {
    private Singletons() {
    }

    public static void reset(Class<?> type) throws ReflectiveOperationException {
        // The type must declare a static field named exactly instance, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
