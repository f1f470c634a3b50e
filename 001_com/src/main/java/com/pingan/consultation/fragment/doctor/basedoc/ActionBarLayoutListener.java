package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the doctor page's head is laid out under the action bar, the host is asked to measure its
 * scroll range again; the listener then removes itself.
 */
class ActionBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseDocTopFragment fragment;
    private final View headLayout;

    ActionBarLayoutListener(BaseDocTopFragment fragment, View headLayout) {
        this.fragment = fragment;
        this.headLayout = headLayout;
    }

    @Override
    public void onGlobalLayout() {
        headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (fragment.callback != null) {
            fragment.callback.resetScrollHeight();
        }
    }
}
