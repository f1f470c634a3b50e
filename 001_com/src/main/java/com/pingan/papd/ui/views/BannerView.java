/*
 * An auto-rotating image banner: a ViewPager fed by a circular adapter, with a dot indicator kept
 * in step through the page-change listener. setBannerList replaces the list and calls showBanner,
 * which refills the adapter, hides the dots when there are fewer than two items, and starts deep
 * in the virtual page range so the user can swipe both ways. A touch listener treats a short,
 * still press as a click and maps the virtual page back to a list index for the click listener.
 * startHandle and stopHandle post or remove a Runnable that advances one page every four seconds
 * unless the user is dragging.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;

import java.util.List;

@Deprecated
public class BannerView extends RelativeLayout {
    /**
     * Auto-advance delay in milliseconds.
     */
    private static final int TIME = 4000;

    WrapContentHeightViewPager mViewPager;

    CirclePageIndicator mBannerDot;

    List<RCShowcase> mBannerList;

    IOnBannerItemClickLisetener mOnBannerItemClickLisetener;

    ViewpagerAdapter mViewpagerAdapter;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a long press.
     */
    long time;
    /**
     * Last selected pager position; the auto-advance Runnable steps forward from it.
     */
    int mCurrentid = 0;

    /**
     * False while the user drags the pager, so the Runnable skips its step.
     */
    boolean slideFlage = true;

    /**
     * Given to both adapter and indicator in init; it also decides whether a tapped page is
     * reduced modulo the item count.
     */
    boolean isInfiniteLoop = true;

    /**
     * Guards setListener so the touch listener is set once; setBannerList clears it so a later
     * setListener call installs a new one.
     */
    private boolean mLoadToListener = false;

    /**
     * Touch-down coordinates, compared with the touch-up point.
     */
    int xpos = 0;
    int ypos = 0;

    public BannerView(Context context) {
        super(context);
        init();
        // mBannerList is still null here, so this only clears the adapter and hides the dots.
        showBanner();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        showBanner();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        showBanner();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout_new, this, true);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.banner_view_pager);
        mBannerDot = (CirclePageIndicator) findViewById(R.id.banner_dot);
        mViewpagerAdapter = new ViewpagerAdapter(getContext());
        mViewpagerAdapter.setInfiniteLoop(isInfiniteLoop);
        mViewPager.setAdapter(mViewpagerAdapter);
        // The indicator is bound after the pager has its adapter, and follows the pager's pages.
        mBannerDot.setViewPager(mViewPager);
        mBannerDot.setInfiniteLoop(isInfiniteLoop);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Recording the position lets the Runnable continue from the page the user
                // reached.
                mCurrentid = position;
                mBannerDot.setCurrentItem(mCurrentid);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Dragging pauses auto-advance; idle or settling lets it resume.
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                    slideFlage = false;
                } else {
                    slideFlage = true;
                }
            }
        });
        setListener();
    }

    private void showBanner() {
        mViewpagerAdapter.clearItems();
        int size = mBannerList == null ? 0 : mBannerList.size();
        if (size > 0) {
            mBannerDot.setCount(size);
            // INVISIBLE hides the dots for a single banner but keeps their space in the layout.
            if (size == 1) {
                mBannerDot.setVisibility(INVISIBLE);
            } else {
                mBannerDot.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                mViewpagerAdapter.addItem(mBannerList.get(i));
            }
        } else {
            mBannerDot.setVisibility(INVISIBLE);
        }
        mViewpagerAdapter.notifyDataSetChanged();
        if (mViewpagerAdapter.getData().size() > 0) {
            mViewPager.setAdapter(mViewpagerAdapter);
            // Starting at count*300 puts the pager deep in its virtual range: with 4 banners it
            // opens on page 1200, which maps to item 0 and leaves room to swipe backward.
            mViewPager.setCurrentItem(mViewpagerAdapter.getData().size() * 300);
        }
    }

    public void setListener() {
        if (!mLoadToListener) {
            if (mViewPager != null) {
                mViewPager.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                xpos = (int) event.getX();
                                ypos = (int) event.getY();
                                time = System.currentTimeMillis();
                                break;

                            case MotionEvent.ACTION_UP:
                                // a short tap without movement counts as a click on the current banner
                                int xpos_end = (int) event.getX() - xpos;
                                int ypos_end = (int) event.getY() - ypos;
                                // Moving less than 10 pixels on both axes and releasing within
                                // 1500 ms counts as a tap.
                                if (Math.abs(xpos_end) < 10 && Math.abs(ypos_end) < 10) {
                                    long mins = Math.abs(time - System.currentTimeMillis());
                                    if (mins < 1500) {
                                        if (mOnBannerItemClickLisetener != null
                                                && mViewpagerAdapter.getData().size() > 0) {
                                            // Maps the virtual page to a list index, e.g. page
                                            // 1202 with 4 items gives index 2.
                                            int position = isInfiniteLoop ? mViewPager.getCurrentItem()
                                                    % mViewpagerAdapter.getData().size() : mViewPager.getCurrentItem();
                                            int size = mBannerList == null ? 0 : mBannerList.size();
                                            // The index is checked against mBannerList before it
                                            // is read.
                                            if (position >= 0 && size > position) {
                                                RCShowcase data = null;
                                                data = mBannerList == null ? null : mBannerList.get(position);
                                                mOnBannerItemClickLisetener.onClick(data);
                                            }
                                        }
                                    }
                                }
                                break;
                        }

                        // Returning false lets the pager still handle the swipe.
                        return false;
                    }
                });
            }
            mLoadToListener = true;
        }
    }

    public void setBannerList(List<RCShowcase> bannerList) {
        this.mBannerList = bannerList;
        mLoadToListener = false;
        showBanner();
    }

    Runnable runnable = new Runnable() {
        public void run() {
            if (mViewpagerAdapter.getCount() > 0) {
                if (slideFlage) {
                    // Wraps mCurrentid back to 0 when it reaches the adapter's count.
                    mCurrentid = ((mCurrentid + 1) == mViewpagerAdapter.getCount()) ? 0 : (mCurrentid + 1);
                    mViewPager.setCurrentItem(mCurrentid, true);
                }
            }
            // The Runnable reposts itself even when there are no items, so the loop runs until
            // stopHandle removes it.
            handler.postDelayed(this, TIME);
        }
    };

    Handler handler = new Handler();

    /**
     * Action when stop
     */
    public void stopHandle() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Action when start
     */
    public void startHandle() {
        // Each call posts the Runnable again; stopHandle removes every pending post of it.
        handler.postDelayed(runnable, TIME);
    }

    class ViewpagerAdapter extends AKCirclePageAdapter<RCShowcase> {

        public ViewpagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImImageView riv = (ImImageView) mInflater.inflate(R.layout.riv_image_hall, null);
            ImageView iv = riv.getImageView();
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is virtual, so it is reduced modulo the item count to pick the banner.
            String imgId = mData.get(position % mData.size()).imgUrl;
            // Requests a 720x200 thumbnail; the same drawable serves as placeholder and as failure
            // image.
            String url = ImageUtils.getThumbnailFullPath(imgId, "720x200");
            ImageLoaderUtil.loadImage(mContext, iv, url, R.drawable.ground_banner_moren,
                    R.drawable.ground_banner_moren);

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
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, as returned from instantiateItem.
            return arg0 == arg1;
        }

    }

    public interface IOnBannerItemClickLisetener {
        public void onClick(RCShowcase data);
    }

    public void setOnBannerItemClickLisetener(IOnBannerItemClickLisetener listener) {
        this.mOnBannerItemClickLisetener = listener;
    }
}
