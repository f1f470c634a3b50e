package com.pingan.anydoor.hybird.activity;

/**
 * A view of the MVP pages: it hands out its presenter.
 */
public interface GenericCallback<P> {
    P getPresenter();
}
