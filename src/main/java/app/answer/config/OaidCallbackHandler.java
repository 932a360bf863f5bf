/*
 * Serves as a dynamic proxy handler that, for any method invoked, reads the OAID from the second
 * argument, logs it, saves it via OaidStore and signals HomeKeyHandler; any failure saves
 * OaidStore.UNKNOWN instead.
 */
package app.answer.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class OaidCallbackHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // The second callback argument carries the OAID supplier
            Object oaidHelper = args[1];
            Method getter = oaidHelper.getClass().getMethod("getOAID");
            String oaid = (String) getter.invoke(oaidHelper);
            TrackingLogger.log("TrackingIO", "获取oaid:" + oaid);
            OaidStore.save(oaid, false);
            HomeKeyHandler.notifyFinished();
        } catch (Exception oaidEx) {
            TrackingLogger.log("TrackingIO", "获取oaid失败 in callback :" + oaidEx.getMessage());
            OaidStore.save(OaidStore.UNKNOWN, false);
            HomeKeyHandler.notifyFinished();
        }
        // Always null, since the handler gives no result to the proxied call.
        return null;
    }
}
