package com.pingan.papd.ui.activities;

import android.util.Pair;
import android.view.ViewTreeObserver;

/**
 * Once the age list is laid out, it scrolls so that the age chosen so far stands in its middle.
 */
final class AgeListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final QuestionActivity activity;

    AgeListLayoutListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Object chosen = activity.ageView.getTag();
        int visible = activity.popupList.getLastVisiblePosition() - activity.popupList.getFirstVisiblePosition() + 1;
        if (chosen instanceof Pair && visible > 0) {
            activity.scrollToOption((Pair) chosen, visible);
        }
    }
}
