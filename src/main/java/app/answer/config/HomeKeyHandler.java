/*
 * Tracking state is held in static fields shared by every caller. enabled marks a finished init,
 * oaidFinished marks the end of the OAID lookup, and pending queues events under its own lock.
 * init must run first, because before it there is no batch handler and flush keeps events queued.
 * Events are added by track, for example a home-key press. They are sent only after
 * notifyFinished, either from the OAID SDK's callback or from the fallback when the SDK is absent.
 * Then each batch is handed to BatchHandler on the tracking thread.
 */
package app.answer.config;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracking service (TrackingIO). init switches it on, registers the home-key receiver and asks
 * the OAID SDK for the device's OAID. Tracked events wait until that answer came
 * (notifyFinished), then go out stamped with it, in one batch, to getHost() + "receive/batch" from
 * the tracking thread.
 */
public final class HomeKeyHandler {
    private static final String TAG = "TrackingIO";
    private static final String HOST = "https://tracking.example/";
    private static final String OAID_SDK = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String OAID_LISTENER = "com.bun.supplier.IIdentifierListener";

    private static volatile boolean enabled;
    private static volatile boolean oaidFinished;
    private static BatchHandler batchHandler;
    private static final List<JSONObject> pending = new ArrayList<>();

    private HomeKeyHandler() {
    }

    /**
     * synchronized together with the enabled check makes init run only once; later calls return
     * without starting another thread or registering another receiver.
     */
    public static synchronized void init(Context context) {
        if (enabled) {
            return;
        }
        // Batches are sent on this thread's looper rather than on the thread that tracked the
        // event.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        batchHandler = new BatchHandler(thread.getLooper());
        enabled = true;
        // The receiver keeps no callback: it reports through onHomeKeyPressed below itself.
        HomeKeyReceiver receiver = new HomeKeyReceiver(null);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From Android 13 on, registerReceiver takes an export flag; older versions only have the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        requestOaid(context);
    }

    /**
     * The OAID SDK answers through an OaidCallbackHandler; without the SDK the OAID is unknown.
     */
    private static void requestOaid(Context context) {
        try {
            Class<?> listener = Class.forName(OAID_LISTENER);
            // The listener interface is looked up by name and implemented with a proxy, so this
            // class builds and runs without the SDK present.
            Object callback = Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, new OaidCallbackHandler());
            Class.forName(OAID_SDK).getMethod("InitSdk", Context.class, boolean.class, listener).invoke(null, context, true, callback);
        } catch (Exception e) {
            TrackingLogger.log(TAG, "no OAID SDK: " + e);
            OaidStore.save(OaidStore.UNKNOWN, false);
            notifyFinished();
        }
    }

    public static String getHost() {
        return HOST;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onHomeKeyPressed() {
        track("homekey");
    }

    public static void notifyFinished() {
        // The flag is set before flushing, so events tracked from now on are flushed at once, and
        // this flush sends those queued earlier.
        oaidFinished = true;
        flush();
    }

    /**
     * Each event holds its name and the current time in milliseconds. It is always queued first
     * and flushed straight away only once the OAID lookup has finished.
     */
    private static void track(String what) {
        JSONObject event = new JSONObject();
        try {
            event.put("what", what);
            event.put("when", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        synchronized (pending) {
            pending.add(event);
        }
        if (oaidFinished) {
            flush();
        }
    }

    private static void flush() {
        JSONArray batch = new JSONArray();
        synchronized (pending) {
            // With nothing queued, or before init has made the handler, events stay in pending for
            // a later flush.
            if (pending.isEmpty() || batchHandler == null) {
                return;
            }
            for (JSONObject event : pending) {
                try {
                    // The OAID is added at flush time, so every event in the batch carries the
                    // value known at that moment.
                    batch.put(event.put("oaid", OaidStore.get()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Clearing inside the lock that built the batch means each event is sent once, even
            // when track and notifyFinished flush at the same time.
            pending.clear();
        }
        // The message is sent outside the lock, so a long send never blocks track.
        batchHandler.obtainMessage(0, new BatchRequest(batch.toString())).sendToTarget();
    }
}
