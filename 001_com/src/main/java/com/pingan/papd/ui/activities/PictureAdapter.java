package com.pingan.papd.ui.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.entity.ActivityUGCInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** One page per UGC picture of the picture screen; a tap goes to the screen's click handler. */
class PictureAdapter extends PagerAdapter {
    private final Context context;
    private final PictureViewActivity activity;
    private final List<ActivityUGCInfo> items = new ArrayList<ActivityUGCInfo>();

    PictureAdapter(Context context, PictureViewActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    void addItem(ActivityUGCInfo item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(activity);
        activity.imageLoader.display(imageView, ImageUtils.getImageFullUrl(items.get(position).content));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
