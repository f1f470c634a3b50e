/*
 * Template activity that fixes the order of MVP setup. It picks a theme by Android version, then
 * calls createView, createPresenter, initView, initEvent and enterAnim in turn, and detaches the
 * presenter when destroyed. createPresenter returns null unless a subclass overrides it.
 */
package com.pingan.anydoor.hybird.activity;

import android.os.Build;
import android.os.Bundle;

import com.pingan.anydoor.h5container.R;
import com.pingan.anydoor.hybird.bridge.ADH5IfManager;
import com.pingan.anydoor.hybird.presenter.BasePresenter;
import com.pingan.anydoor.library.hflog.Logger;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements GenericCallback<P> {
    protected P mPresenter;

    protected abstract void createView(Bundle savedInstanceState);

    protected abstract void initView();

    public P createPresenter() {
        return null;
    }

    protected abstract void initEvent();

    protected abstract void enterAnim();

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("BaseMvpActivity", "onCreate");
        // When the native bridge check reports empty, the activity finishes at once but still
        // calls super.onCreate, since Android throws if an activity's onCreate skips the super
        // call.
        if (ADH5IfManager.isEmptyNativeFun()) {
            finish();
            Logger.d("BaseMvpActivity", "EmptyNativeFun");
            super.onCreate(savedInstanceState);
            return;
        }
        //Android 8.0 及以上使用不同的主题
        if (Build.VERSION.SDK_INT >= 26)
            setTheme(R.style.CacheWebViewThemeForFalse);
        else
            setTheme(R.style.CacheWebViewThemeForTrue);
        // setTheme above runs before super.onCreate so the chosen theme applies to the window
        // being created.
        super.onCreate(savedInstanceState);

        // Any exception from the setup steps finishes the activity rather than leaving a partly
        // built screen open.
        try {
            createView(savedInstanceState);
            mPresenter = createPresenter();
            initView();
            initEvent();
            enterAnim();
        } catch (Exception ex) {
            Logger.d("BaseMvpActivity", ex.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
