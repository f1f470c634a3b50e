package com.pingan.papd.ui.activities.liveshow.views;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentVO;
import com.pingan.papd.ui.activities.liveshow.adapters.GiftAdapter;

/**
 * A gift selected in the gift panel enables its send button.
 */
class GiftSelectListener implements GiftAdapter.OnGiftSelectListener {
    private final GiftSendView view;

    GiftSelectListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onGiftSelected(int position, PresentVO gift) {
        view.setSendButton(gift != null);
    }
}
