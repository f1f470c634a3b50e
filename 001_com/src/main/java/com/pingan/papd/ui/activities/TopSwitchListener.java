package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.SlipButton;

/**
 * The pin switch of the chat settings: the chat is pinned to the top of the message list (or no
 * longer) when the screen closes.
 */
class TopSwitchListener implements SlipButton.OnChangedListener {
    private final ChatSettingsActivity activity;

    TopSwitchListener(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(boolean checkState) {
        activity.isTopped = checkState;
    }
}
