package app.answer.config;

import android.os.Handler;
import android.os.Looper;

import com.valrera.android.xsbusi.module.BaseRespBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of every config manager. While isEnabled(), load() posts buildParams() to
 * getConfigPath() through NetworkClient.requestServer, parses the reply into the config class
 * (the subclass's type argument), keeps it in config, runs onReset() after a load or
 * onConfigFailed() when it failed, and then tells the listeners (notifyConfigLoaded). post() sends
 * any other path; its reply is parsed into the callback's type argument. Bodies are the params as
 * JSON. Replies are answered on the main thread; a reply's timeStamp sets TimeConfig's clock.
 */
public abstract class ConfigLoader<T> {

    /**
     * A reply to post(): onSuccess for code "0" (or a bean without a code), onFail with the
     * server's other code, onHttpError when no reply came.
     */
    public interface ConfigCallback<B> {
        void onSuccess(String path, B bean, String msg);

        void onFail(String path, String code, String msg);

        void onHttpError(String path, int code, String msg);
    }

    public interface Listener<C> {
        void onConfigLoaded(C config);
    }

    /**
     * The config path is appended, so each loader keeps its own cached entry in LocalStore.
     */
    private static final String CACHE_KEY = "config_cache_";

    /**
     * Left as it was when a load fails, so listeners then get the cached or previous config, or
     * null.
     */
    protected T config;
    protected final Class<T> configClass;
    /**
     * Copy-on-write, so a listener may add listeners while notifyConfigLoaded is iterating.
     */
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    protected ConfigLoader() {
        // The subclass must give T as a concrete class; a subclass that leaves T open throws
        // IllegalArgumentException here, at construction.
        configClass = (Class<T>) typeArgument(getClass(), ConfigLoader.class);
    }

    public abstract String getConfigPath();

    public Map<String, Object> buildParams() {
        return new HashMap<>();
    }

    /**
     * Whether the config is still to be loaded from the server; load() does nothing otherwise.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Whether the last loaded config is kept on the device, to stand until a load answers.
     */
    public boolean shouldCache() {
        return false;
    }

    public void onReset() {
    }

    public void onConfigFailed() {
    }

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

    public void notifyConfigLoaded() {
        for (Listener<T> listener : listeners) {
            listener.onConfigLoaded(config);
        }
    }

    public void load() {
        if (!isEnabled()) {
            return;
        }
        // The cache is read only while nothing is held, so a config loaded earlier is never
        // replaced by the stored one.
        if (config == null && shouldCache()) {
            config = ConfigDescriber.parse(LocalStore.getString(CACHE_KEY + getConfigPath(), ""), configClass);
        }
        // Whatever config is held stays in place until the reply comes.
        send(getConfigPath(), buildParams(), configClass, new ConfigCallback<T>() {
            @Override
            public void onSuccess(String path, T bean, String msg) {
                config = bean;
                // The reply's path is getConfigPath() here, so this is the same key load() reads
                // from.
                if (shouldCache()) {
                    LocalStore.putString(CACHE_KEY + path, ConfigDescriber.toJson(bean));
                }
                // onReset runs before the listeners are told, so they see whatever state it sets.
                onReset();
                notifyConfigLoaded();
            }

            @Override
            public void onFail(String path, String code, String msg) {
                // Listeners are told on failure too, with config unchanged.
                onConfigFailed();
                notifyConfigLoaded();
            }

            @Override
            public void onHttpError(String path, int code, String msg) {
                onConfigFailed();
                notifyConfigLoaded();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <B> void post(String path, Map<String, Object> params, ConfigCallback<B> callback) {
        // B must be a plain class. A type argument such as List<X> is not a Class, and the cast in
        // typeArgument then throws ClassCastException.
        send(path, params, (Class<B>) typeArgument(callback.getClass(), ConfigCallback.class), callback);
    }

    private static <B> void send(final String path, Map<String, Object> params, final Class<B> type, final ConfigCallback<B> callback) {
        // Both outcomes are posted to the main looper, so callbacks never run on the network
        // client's thread.
        final Handler main = new Handler(Looper.getMainLooper());
        NetworkClient.requestServer(path, ConfigDescriber.toJson(params), new NetworkClient.Callback() {
            @Override
            public void onRequestOk(final String json) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(path, json, type, callback);
                    }
                });
            }

            @Override
            public void onRequestError() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHttpError(path, -1, "网络请求失败，请检查您的网络链接");
                    }
                });
            }
        });
    }

    private static <B> void answer(String path, String json, Class<B> type, ConfigCallback<B> callback) {
        B bean;
        // A parse exception is treated like a null bean: both end in onFail with code "-1".
        try {
            bean = ConfigDescriber.parse(json, type);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null) {
            callback.onFail(path, "-1", "数据解析失败");
            return;
        }
        String msg = "";
        if (bean instanceof BaseRespBean) {
            BaseRespBean resp = (BaseRespBean) bean;
            TimeConfig time = ServiceLocator.get(TimeConfig.class);
            // Only a positive timestamp moves the clock; zero or negative leaves it alone.
            if (time != null && resp.timeStamp > 0) {
                time.setServerTime(resp.timeStamp);
            }
            // A null code counts as success, like "0"; any other code goes to onFail with the
            // server's message.
            if (resp.code != null && !"0".equals(resp.code)) {
                callback.onFail(path, resp.code, resp.msg);
                return;
            }
            msg = resp.msg;
        }
        callback.onSuccess(path, bean, msg);
    }

    /**
     * The class that type (or one of its supertypes) gives as generic's type argument.
     */
    private static Class<?> typeArgument(Class<?> type, Class<?> generic) {
        // Walks up the superclass chain. At each level the interfaces are checked before the
        // generic superclass, and the first match wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            List<Type> supertypes = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supertypes.add(c.getGenericSuperclass());
            for (Type supertype : supertypes) {
                if (supertype instanceof ParameterizedType && ((ParameterizedType) supertype).getRawType() == generic) {
                    // Only the first type argument is read, and it must be a Class.
                    return (Class<?>) ((ParameterizedType) supertype).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalArgumentException(type + " gives no type argument to " + generic.getSimpleName());
    }
}
