/*
 * Collects RxJava subscriptions in one CompositeDisposable that is created lazily, and disposes
 * them all when the service is destroyed.
 */
package com.valvavo.android.answer.base;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseService extends Service {

    private CompositeDisposable disposables;

    public void addDisposable(Disposable disposable){
        if (disposables==null){
            disposables=new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables!=null){
            // Once the composite is disposed, any later add is disposed immediately.
            disposables.dispose();
        }
    }
}
