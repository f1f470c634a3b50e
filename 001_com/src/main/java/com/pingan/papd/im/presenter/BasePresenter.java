/*
 * The base for presenters that own a PresenterDelegate. create() gets one from the overridable
 * createDelegate(), initialises it with mContext and this presenter, and registers it. destroy()
 * unregisters it. mContext must be set before create() runs, because init receives it.
 */
package com.pingan.papd.im.presenter;

import android.content.Context;

import com.pingan.consultation.PresenterDelegate;

public class BasePresenter{

    protected PresenterDelegate mDelegate;
    protected Context mContext;

    public void create() {
        mDelegate = createDelegate();
        if (null != mDelegate) {
            mDelegate.init(mContext, this);
            mDelegate.register();
        }
    }

    public PresenterDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * A subclass may return null here; create() and destroy() then skip the delegate steps.
     */
    protected PresenterDelegate createDelegate() {
        return new PresenterDelegate();
    }

    public void destroy() {
        if (null != mDelegate) {
            mDelegate.unregister();
        }
    }
}
