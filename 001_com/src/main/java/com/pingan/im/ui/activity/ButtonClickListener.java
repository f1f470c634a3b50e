package com.pingan.im.ui.activity;

import android.view.View;

/**
 * The button of a custom error page: hands the click, with the text of the page's input field
 * (null when the page has none), to the page's listener.
 */
class ButtonClickListener implements View.OnClickListener {

    private final BaseErrorTipsActivity activity;
    private final BaseErrorTipsActivity.ErrorButtonListener listener;

    ButtonClickListener(BaseErrorTipsActivity activity, BaseErrorTipsActivity.ErrorButtonListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v, activity.getCustomInputText());
        }
    }
}
