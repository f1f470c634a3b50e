/*
 * Template for MVP screens. onCreate runs a fixed sequence of subclass hooks and creates the
 * presenter between view setup and data loading. onDestroy detaches the view from the presenter.
 */
package com.pingan.anydoor.rymlogin.ui;

import android.os.Bundle;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.ui.mvp.BasePresenter;
import com.pingan.anydoor.rymlogin.ui.mvp.MvpView;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView<P> {


    protected P presenter;
    
    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YLog.d("BaseMvpActivity","onCreate");
        super.onCreate(savedInstanceState);
        // On first launch, savedInstanceState is null. Views exist before the presenter is
        // created, and initData and initListeners run after it, so they can use it.
        readArguments(savedInstanceState);
        initView();
        presenter = createPresenter();
        initData();
        initListeners();
    }
    
    protected abstract void readArguments(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Skips detaching when createPresenter returned null.
    	if (presenter != null) {
            presenter.detachView();
		}
    }
}
