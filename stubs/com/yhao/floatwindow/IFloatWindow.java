/*
 * Stand-in for the FloatWindow library (com.yhao.floatwindow, not on Maven Central): a shown
 * floating window.
 */
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {

    void show();

    void hide();

    boolean isShowing();

    View getView();
}
