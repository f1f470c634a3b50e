/*
 * Single-method callback taking a View; CreateAnydoorViewCallbackAdapter implements it with an
 * empty body.
 */
package com.pingan.anydoor.anydoorui.nativeui;

import android.view.View;

/**
 * <className>ICreateAnydoorViewCallback</className>
 * <p>任意门视图创建时需要的一个回调（在视图创建和修改的生命周期中执行的回调）
 */
public interface ICreateAnydoorViewCallback {
    void callback(View view);
}
