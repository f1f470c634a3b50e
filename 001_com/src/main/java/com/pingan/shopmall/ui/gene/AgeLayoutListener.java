package com.pingan.shopmall.ui.gene;

import android.view.ViewTreeObserver;

/** Once the age list is laid out, it shows the age in the field (its tag) selected. */
class AgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ExamineeEditActivity activity;

    AgeLayoutListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.ageListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int years;
        try {
            years = Integer.parseInt(activity.ageText.getTag().toString());
        } catch (RuntimeException e) {
            return;
        }
        if (years >= 0 && years < activity.ageItems.size()) {
            activity.ageAdapter.setSelectedPosition(years);
            activity.ageListView.setSelection(years);
        }
    }
}
