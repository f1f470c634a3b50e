/*
 * Fills the live-show hall's top carousel with showcase images, building on a shared banner base
 * that supplies the pager, dot indicator, context and item list. The base obtains its page adapter
 * from getViewpaperAdapter and reports taps through myClick. myClick logs a tracking event and
 * opens the tapped showcase. Each page requests a thumbnail sized from the screen width.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.image.loader.core.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.views.BaseBannerView;
import com.pingan.papd.ui.views.ImImageView;
import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;

/**
 * 直播大厅顶部，轮播图
 */
public class LSBannerViewNew extends BaseBannerView<RCShowcase> {
    public LSBannerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    @Override
    protected void myClick(AutoScrollViewPager viewPager, int currentItem) {
        // If mRCBooth is null, or the index is negative or past the end of the list, the method
        // returns without logging the event or opening anything.
        if(currentItem < 0 || mRCBooth == null || mRCBooth.size() <= currentItem)
            return ;

        EventTracker.onEvent(mContext, "pajk_hotbd_click_banner");

        // The click event is logged before the showcase is opened.
        RCShowcase item = mRCBooth.get(currentItem);
        JigSawController.openShowcase(mContext, item);
    }

    @Override
    protected AKCirclePageAdapter getViewpaperAdapter() {
        return new ViewpagerAdapter(mContext);
    }

    @Override
    public void setFillColor(int color) {
        mBannerDot.setFillColor(color);
    }

    public void setViewPagerBackground(int resId) {
        mViewPager.setBackgroundResource(resId);
    }

    protected class ViewpagerAdapter extends AKCirclePageAdapter<RCShowcase> {
        public ViewpagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImImageView riv = (ImImageView) mInflater.inflate(R.layout.riv_image_hall, null);
            ImageView iv = riv.getImageView();

            // FIT_XY stretches the image to fill the view without cropping, unlike the CENTER_CROP
            // used in LSBannerView.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // This is the display width in pixels, and h keeps the request at a 75:32 ratio.
            // Integer division runs first, so for w = 1080, 1080 / 75 = 14 and h = 448, giving
            // "1080x448". The height is therefore always a multiple of 32.
            int w = ((WindowManager) LSBannerViewNew.this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();//获取屏幕的宽度
            int h = w / 75 * 32;
            String sizePara = w + "x" + h;
            // The position is reduced modulo the item count before the showcase's image URL is
            // read.
            ImageLoader2.displayImage(mContext, iv,
                    ImageUtils.getThumbnailFullPath(mData.get(position % mData.size()).imgUrl, sizePara),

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
