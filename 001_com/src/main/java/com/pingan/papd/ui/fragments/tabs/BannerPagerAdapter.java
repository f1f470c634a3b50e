package com.pingan.papd.ui.fragments.tabs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture banners of the hall tab. When looping, the pager holds many pages that repeat the
 * banners, so it can be swiped both ways; a click opens what the banner points at.
 */
class BannerPagerAdapter extends PagerAdapter {

    private static final int LOOP_PAGES = 100000;

    private final HallTabFragment fragment;
    private final Context context;
    private final List<BannerInfo> banners = new ArrayList<BannerInfo>();
    private boolean infiniteLoop;

    BannerPagerAdapter(HallTabFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    void clear() {
        banners.clear();
    }

    void add(BannerInfo banner) {
        banners.add(banner);
    }

    @Override
    public int getCount() {
        if (banners.isEmpty()) {
            return 0;
        }
        return infiniteLoop && banners.size() > 1 ? Math.max(LOOP_PAGES, banners.size() * 600) : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerInfo banner = banners.get(position % banners.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (banner != null && banner.imgUrl != null) {
            ImageLoaderUtil.loadImage(context, imageView, banner.imgUrl, 0, 0);
        }
        imageView.setOnClickListener(new BannerClickListener(fragment, banner));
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
        private final HallTabFragment fragment;
        private final BannerInfo banner;

        BannerClickListener(HallTabFragment fragment, BannerInfo banner) {
            this.fragment = fragment;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            HallTabFragment.onBannerClick(fragment, banner);
        }
    }
}
