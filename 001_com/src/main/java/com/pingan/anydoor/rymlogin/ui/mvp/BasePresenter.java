/*
 * Holds the view a presenter works with, set by the constructor or attachView and cleared by
 * detachView. getView never throws: on a null view it logs an exception and returns null, so
 * callers must check.
 */
package com.pingan.anydoor.rymlogin.ui.mvp;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;

/**
 * @brief Presenter基类
 */
public class BasePresenter<V extends MvpView> {

    protected V mView;

    // Constructor
    protected BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V v) {
        mView = v;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        if (mView == null) {
            try {
                throw new IllegalStateException("View is null, maybe not attach");
            }
            catch (final Exception e) {
                YLog.e(e.toString());
            }
        }
        return mView;
    }
}
