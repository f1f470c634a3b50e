package com.pingan.papd.ui.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovo.hm.sdk.android.entity.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture banners of the consult hall. When looping, the pager holds many pages that repeat
 * the banners, so it can be swiped both ways; a click opens what the banner points at.
 */
class BannerPagerAdapter extends PagerAdapter {

    private static final int LOOP_PAGES = 100000;

    private final Context context;
    private final InterrogationHallActivity activity;
    private final List<BannerInfo> banners = new ArrayList<BannerInfo>();
    private boolean looping;

    BannerPagerAdapter(Context context, InterrogationHallActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    void setLooping(boolean looping) {
        this.looping = looping;
    }

    void clear() {
        banners.clear();
    }

    void addBanner(BannerInfo banner) {
        banners.add(banner);
    }

    @Override
    public int getCount() {
        if (banners.isEmpty()) {
            return 0;
        }
        return looping && banners.size() > 1 ? Math.max(LOOP_PAGES, banners.size() * 600) : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerInfo banner = banners.get(position % banners.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (banner != null && banner.imgUrl != null) {
            activity.imageLoader.displayImage(banner.imgUrl, imageView, activity.displayOptions);
        }
        imageView.setOnClickListener(new BannerClickListener(activity, banner));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    static class BannerClickListener implements View.OnClickListener {
        private final InterrogationHallActivity activity;
        private final BannerInfo banner;

        BannerClickListener(InterrogationHallActivity activity, BannerInfo banner) {
            this.activity = activity;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            InterrogationHallActivity.onBannerClick(activity, banner);
        }
    }
}
