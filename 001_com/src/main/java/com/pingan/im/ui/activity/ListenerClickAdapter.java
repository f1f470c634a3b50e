package com.pingan.im.ui.activity;

import android.view.View;

/**
 * Lets a plain click listener serve as the button listener of a custom error page.
 */
class ListenerClickAdapter implements BaseErrorTipsActivity.ErrorButtonListener {

    private final BaseErrorTipsActivity activity;
    private final View.OnClickListener listener;

    ListenerClickAdapter(BaseErrorTipsActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View v, String inputText) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
