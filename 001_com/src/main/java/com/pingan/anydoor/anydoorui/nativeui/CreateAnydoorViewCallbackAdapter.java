/*
 * No-op callback base; subclasses override only the hooks they need.
 */
package com.pingan.anydoor.anydoorui.nativeui;

import android.view.View;

/**
 * <className>CreateAnydoorViewCallbackAdapter</className>
 * <p>任意门视图创建时需要的一个回调Adapter（在视图创建和修改的生命周期中执行的回调）
 *
 */
public class CreateAnydoorViewCallbackAdapter implements ICreateAnydoorViewCallback {
    public void callback(View view) {

    }
    /**
     * AnydoorView calls this when each info-bar animation starts, passing the new plugin state and
     * target height.
     */
    public void changeMainViewHigth(boolean isShowpPugin,float height){

    }
}
