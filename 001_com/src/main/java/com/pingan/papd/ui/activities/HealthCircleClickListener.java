package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.MoveImageView;

/** The old home's floating health-circle button: opens the health-circle tab. */
class HealthCircleClickListener implements MoveImageView.OnClickedInterface {
    private final MainActivityNew activity;

    HealthCircleClickListener(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked() {
        activity.clickTab(MainActivityNew.TAB_HEALTHCIRCLE);
    }
}
