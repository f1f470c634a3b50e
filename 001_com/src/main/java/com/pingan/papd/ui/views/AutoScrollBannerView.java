/*
 * Shows the resource list of a BoothInfoResult as an auto-scrolling image banner with a dot
 * indicator, built on BaseBannerView. It swaps in its own layout and an adapter that loads each
 * item's picture at a size based on screen width. It hides itself when there is nothing to show,
 * and passes page clicks to the listener set through setOnBannerItemClickLisetener, along with the
 * tapped ResourceDetail.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.doctor.model.banner.BoothInfoResult;
import com.ixrovo.hm.sdk.doctor.model.banner.ResourceDetail;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.papd.R;

public class AutoScrollBannerView extends BaseBannerView<ResourceDetail> {

    public static final float WIDTH_HEIGHT_SCALE = 2.66666667f;
    
    private IOnBannerItemClickLisetener mOnBannerItemClickLisetener;
    public AutoScrollBannerView(Context context) {
        super(context);
    }
    
    public AutoScrollBannerView(Context context, AttributeSet attrs) {
        // Passing a null list selects BaseBannerView's list constructor, which calls init and then
        // showBanner with no items.
        super(context, attrs, null);
    }
    
    @Override
    protected void init() {
        LayoutInflater.from(mContext).inflate(R.layout.dl_banner_layout_new, this, true);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.banner_view_pager);
        mBannerDot = (CirclePageIndicator) findViewById(R.id.banner_dot);
       
        mViewpagerAdapter = getViewpaperAdapter();
       
        mViewPager.setAdapter(mViewpagerAdapter);

        mBannerDot.setViewPager(mViewPager);
        mBannerDot.setSnap(true);
        
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

            @Override
            public void onPageClick(AutoScrollViewPager container, int position) {
                myClick(container, position);
            }
        });
    }
    
    @Override
    protected void myClick(AutoScrollViewPager container, int position) {
        // position indexes mRCBooth directly. The click is dropped when that entry is null or when
        // no listener has been set.
        ResourceDetail item = mRCBooth.get(position);
        if(item != null && mOnBannerItemClickLisetener != null){
            mOnBannerItemClickLisetener.onClick(item);
        }
        
    }
    
    
    public void setBannerList(BoothInfoResult boothInfoResult) {
        // A null result, null list or empty list hides the whole view and returns before the base
        // class sees any data, so the current pages stay as they were.
        if(boothInfoResult == null || boothInfoResult.resources == null || boothInfoResult.resources.isEmpty()){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        super.setBannerList(boothInfoResult.resources);
    }

    @Override
    protected AKCirclePageAdapter getViewpaperAdapter() {
        return new ViewpagerAdapter(mContext);
    }
    
    public void setOnBannerItemClickLisetener(IOnBannerItemClickLisetener onBannerItemClickLisetener) {
        this.mOnBannerItemClickLisetener = onBannerItemClickLisetener;
    }

    public interface IOnBannerItemClickLisetener{
        public void onClick(ResourceDetail item);
    }
    
    private class ViewpagerAdapter extends AKCirclePageAdapter<ResourceDetail> {

        public ViewpagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.riv_image_hall, null);
            ImImageView v = (ImImageView) view;
            ImageView imageView = v.getImageView();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int screenWidth = DisplayUtil.getScreenWidth(mContext);
            // The modulo maps positions past the list length back onto an item: position 7 with 3
            // items shows item 1.
            ResourceDetail item = mData.get(position % mData.size());
            // The requested thumbnail keeps a 75:32 width-to-height ratio. A 1080-pixel screen
            // asks for 1080x448, because integer division gives 14, and 14 times 32 is 448.
            String size = screenWidth + "x" + ((screenWidth / 75) * 32);
            // The same banner background drawable is passed for both fallback image arguments.
            ImageLoaderUtil.loadImage(mContext, imageView, ImageUtils.getThumbnailFullPath(item.pictureUrl, size), R.drawable.ground_banner_bg, R.drawable.ground_banner_bg);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    
    @Override
    protected int getTime() {
        // Overrides the base interval of 5000 that startAutoScroll receives, so this banner
        // scrolls faster.
        return 2000;
    }
}
