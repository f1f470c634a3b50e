package com.pingan.anydoor.rymlogin.ui.mvp;

/**
 * @brief MVP View层
 */
public interface MvpView<P> {
    P createPresenter();

    P getPresenter();
}
