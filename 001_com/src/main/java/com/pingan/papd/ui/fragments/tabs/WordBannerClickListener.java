package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

/**
 * The hall tab's banner text opens what its banner points at.
 */
class WordBannerClickListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    WordBannerClickListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.wordBannerList != null && fragment.wordBannerList.value.size() > 0) {
            HallTabFragment.onBannerClick(fragment, fragment.wordBannerList.value.get(0));
        }
    }
}
