/*
 * Contract for presenters, whose one shared duty is releasing their resources.
 */
package com.pingan.anydoor.rymlogin.sdk.base;

public interface BasePresenter {
    void release();
}
