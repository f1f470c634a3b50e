package com.pingan.anydoor.rymlogin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The login page's root: tells when the soft keyboard shows or hides (the layout shrinks or grows
 * by more than a quarter of its height).
 */
public class KeyboardLayoutView extends RelativeLayout {
    public static final int KEYBOARD_HIDE = 0;
    public static final int KEYBOARD_SHOW = 1;

    public interface KeyBoardStateListener {
        void onKeyBoardStateChanged(int state, int keyboardHeight);
    }

    private KeyBoardStateListener listener;
    private int maxHeight;

    public KeyboardLayoutView(Context context) {
        super(context);
    }

    public KeyboardLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBoardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        if (listener == null || oldh == 0) {
            return;
        }
        int diff = maxHeight - h;
        if (diff > maxHeight / 4) {
            listener.onKeyBoardStateChanged(KEYBOARD_SHOW, diff);
        } else if (h > oldh) {
            listener.onKeyBoardStateChanged(KEYBOARD_HIDE, 0);
        }
    }
}
