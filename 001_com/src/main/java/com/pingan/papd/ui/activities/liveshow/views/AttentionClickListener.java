package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * A tap on the follow button is handed to the button's {@link AttentionButton.AttentionChangeListener}.
 */
class AttentionClickListener implements View.OnClickListener {
    private final AttentionButton button;

    AttentionClickListener(AttentionButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.changeListener != null) {
            button.changeListener.onAttentionClick();
        }
    }
}
