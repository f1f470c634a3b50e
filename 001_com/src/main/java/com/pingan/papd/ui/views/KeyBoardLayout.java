package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.anydoor.rymlogin.ui.views.KeyboardLayoutView;

/**
 * A screen's root that tells when the soft keyboard shows or hides (the consult chat's input):
 * the keyboard watch of KeyboardLayoutView, reported as KEYBOARD_STATE_SHOW / KEYBOARD_STATE_HIDE.
 */
public class KeyBoardLayout extends KeyboardLayoutView {

    public interface onKybdsChangeListener {
        int KEYBOARD_STATE_SHOW = KeyboardLayoutView.KEYBOARD_SHOW;
        int KEYBOARD_STATE_HIDE = KeyboardLayoutView.KEYBOARD_HIDE;

        void onKeyBoardStateChange(int state);
    }

    public KeyBoardLayout(Context context) {
        super(context);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(final onKybdsChangeListener listener) {
        setKeyBordStateListener(listener == null ? null : (state, keyboardHeight) -> listener.onKeyBoardStateChange(state));
    }
}
