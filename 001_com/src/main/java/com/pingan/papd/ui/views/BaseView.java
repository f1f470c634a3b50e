/*
 * Contract for a presenter-driven view: take its presenter and show loading and error states.
 */
package com.pingan.papd.ui.views;

import com.pingan.papd.presenter.BasePresenter;

/**
 * Base view
 */
public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

    void showLoadView();

    void hideLoadView();

    void onErrorView();

}
