/*
 * Pager adapter that creates one PreMediaFragment per media item and passes only the item's index
 * as the current_position argument. The item data itself is not put into the fragment's arguments.
 */
package com.pingan.papd.media.preview.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.fragment.PreMediaFragment;
import com.pingan.papd.media.preview.view.JKViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreVideoAdapter extends FragmentPagerAdapter {

    private List<MediaBean.UrlArrBean> mediaList = new ArrayList<>();
    private Fragment fragment;

    private int defaultPosition = 0;

    public PreVideoAdapter(FragmentManager fragmentManager, List<MediaBean.UrlArrBean> mediaList, JKViewPager mViewPager) {
        super(fragmentManager);
        this.mediaList = mediaList;
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is already attached for that
        // position. The field keeps whichever fragment was created last, which is not necessarily
        // the one on screen.
        fragment = new PreMediaFragment();
        Bundle bundle = new Bundle();
        // The position is the index into the list from PreVideoActivity, so page 0 is the first
        // media item.
        bundle.putInt("current_position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


}
