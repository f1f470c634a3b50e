package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingVO;

/**
 * The expand / collapse footer of LSAnchorListItemView: flips the ranking's flag (true:
 * collapsed), redraws the footer and tells the item listener.
 */
class ExpandClickListener implements View.OnClickListener {
    private final LSAnchorListItemView view;
    private final AnchorRankingVO data;

    ExpandClickListener(LSAnchorListItemView view, AnchorRankingVO data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.flag = !data.flag;
        view.updateMoreButton(data);
        if (view.itemListener != null) {
            view.itemListener.onExpandChanged(data.type, data.flag);
        }
    }
}
