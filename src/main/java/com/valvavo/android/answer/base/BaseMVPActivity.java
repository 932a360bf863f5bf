/*
 * Asks each subclass for its presenter, attaches this activity as the presenter's view during
 * initData, and detaches it in onDestroy.
 */
package com.valvavo.android.answer.base;

import android.os.Bundle;

import app.answer.config.BaseContract;

public abstract class BaseMVPActivity<T extends BaseContract.Presenter> extends BaseCocos2dxActivity {

    public T mPresenter;

    /**
     * 抛给子类实例化对应的Presenter
     */
    public abstract T bindPresenter();

    /**
     * 绑定View
     */
    private void attachView(T presenter) {
        mPresenter = presenter;
        if (this.mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is bound before super.initData, so mPresenter is already set when the
        // parent's initData runs; a null presenter is stored but never attached.
        attachView(bindPresenter()); //关联View
        super.initData(savedInstanceState);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
