package com.pingan.papd.presenter;

/**
 * Presenter of a view of the MVP screens (BaseView): the contract interfaces extend it with their
 * own calls.
 */
public interface BasePresenter {
}
