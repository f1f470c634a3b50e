/*
 * Shows a horizontally paging banner of showcase images with a dot indicator beneath it. The
 * layout is inflated and the pager, indicator and inner adapter are wired together once in init.
 * Callers then hand a list to setBannerList, which stores it and rebuilds the adapter's items
 * through refreshBanners. The inner adapter turns each pager position into an image page by taking
 * the position modulo the item count, and loads a fixed-size thumbnail for that page.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.ImImageView;
import com.pingan.papd.ui.views.WrapContentHeightViewPager;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;

import java.util.List;

/**
 * 轮播类
 */
@Deprecated
public class LSBannerView extends RelativeLayout {
    WrapContentHeightViewPager viewPager;
    private CirclePageIndicator dotIndicator;
    BannerPagerAdapter adapter;
    private List<RCShowcase> banners;

    int currentIndex = 0;
    boolean autoScrollEnabled = true;
    private boolean loopEnabled = true;

    private boolean initialized = false;

    Runnable autoScrollTask = new AutoScrollTask(this);
    Handler handler = new Handler();

    public LSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LSBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both constructors call this, so the pager, indicator and adapter exist before any setter
     * runs. The indicator is bound to the pager only after the adapter has been set on it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout_new, this, true);
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.banner_view_pager);
        dotIndicator = (CirclePageIndicator) findViewById(R.id.banner_dot);
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        dotIndicator.setViewPager(viewPager);
    }

    /**
     * The list reference is kept as given, not copied. A null or empty list hides the dots and
     * leaves the adapter with no items.
     */
    public void setBannerList(List<RCShowcase> banners) {
        this.banners = banners;
        initialized = false;
        refreshBanners();
    }

    private int pendingWidth = 0;
    private int pendingHeight = 0;

    /**
     * Items are cleared first, so repeated calls replace the banners rather than append to them. A
     * single banner sets the indicator to INVISIBLE, which still reserves its space, unlike GONE.
     */
    private void refreshBanners() {
        adapter.clearItems();
        if (banners != null && banners.size() > 0) {
            // One dot per banner: the endless pager's own page count is far larger.
            dotIndicator.setCount(banners.size());
            if (banners.size() == 1) {
                dotIndicator.setVisibility(View.INVISIBLE);
            } else {
                dotIndicator.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < banners.size(); i++) {
                adapter.addItem(banners.get(i));
            }
        } else if (banners == null || banners != null && banners.size() == 0) {
            dotIndicator.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
        // The adapter is re-attached only when it has items, which makes the ViewPager drop its
        // current pages and build new ones from the refreshed list.
        if (adapter.getData().size() > 0) {
            viewPager.setAdapter(adapter);
        }
    }

    public void setFillColor(int color) {
        dotIndicator.setFillColor(color);
    }

    public void setViewPagerBackground(int resId) {
        viewPager.setBackgroundResource(resId);
    }

    /**
     * Each page object is the inflated ImImageView itself. That is why isViewFromObject compares
     * by identity and destroyItem removes the object directly.
     */
    class BannerPagerAdapter extends AKCirclePageAdapter<RCShowcase> {

        protected BannerPagerAdapter() {
            super(LSBannerView.this.getContext());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImImageView riv = (ImImageView) mInflater.inflate(R.layout.riv_image_hall, null);
            ImageView iv = riv.getImageView();
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position is taken modulo the item count, so with three banners position 7 shows
            // banner 1; items must therefore be present before pages are built. Every page
            // requests a 720x200 thumbnail, with ground_banner_bg passed as both drawable
            // arguments.
            ImageLoader2.displayImage(mContext, iv,
                    ImageUtils.getThumbnailFullPath(mData.get(position % mData.size()).imgUrl, "720x200"),

                    R.drawable.ground_banner_bg, R.drawable.ground_banner_bg);
            container.addView(riv);
            return riv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
