package com.pingan.consultation.presenter;

/**
 * A consult presenter; release detaches it from its view.
 */
public interface IPresenter {
    void release();
}
