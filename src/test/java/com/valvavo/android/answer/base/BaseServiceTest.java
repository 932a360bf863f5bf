/*
 * Checks that destroying a BaseService disposes the RxJava subscriptions handed to it with
 * addDisposable.
 */
package com.valvavo.android.answer.base;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /**
     * A minimal concrete service. Binding is not under test, so onBind returns null.
     */
    public static class Worker extends BaseService {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void destroyDisposesSubscriptions() {
        // The service is only created, which is enough for it to accept a disposable.
        ServiceController<Worker> controller = Robolectric.buildService(Worker.class).create();
        Disposable subscription = Disposables.empty();
        controller.get().addDisposable(subscription);
        // Destroying the service runs onDestroy, which is where the added subscription must be
        // disposed.
        controller.destroy();
        assertTrue(subscription.isDisposed());
    }
}
