package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;

/**
 * The rotating banner at the top of the old home page: one image per showcase; a tapped image
 * opens the page of its showcase.
 */
public class SYBannerViewNew extends BaseBannerView<RCShowcase> {
    private JigSawController mJigSawController;

    public SYBannerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public void setJigSawController(JigSawController controller) {
        mJigSawController = controller;
    }

    @Override
    protected void myClick(AutoScrollViewPager viewPager, int currentItem) {
        if (currentItem < 0 || mRCBooth == null || mRCBooth.size() <= currentItem)
            return;
        RCShowcase item = mRCBooth.get(currentItem);
        EventTracker.onEvent(mContext, "pajk_index_banner_click");
        JigSawController.openShowcase(mContext, item);
    }

    @Override
    protected AKCirclePageAdapter getViewpaperAdapter() {
        return new BannerAdapter(mContext);
    }

    static class BannerAdapter extends AKCirclePageAdapter<RCShowcase> {
        BannerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.display(mContext, iv,
                    ImageUtils.getThumbnailFullPath(mData.get(position % mData.size()).imgUrl, "750x320"),
                    R.drawable.ground_banner_bg, R.drawable.ground_banner_bg);
            container.addView(iv);
            return iv;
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
