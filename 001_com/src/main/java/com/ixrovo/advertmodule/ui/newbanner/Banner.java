package com.ixrovo.advertmodule.ui.newbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of the booth's creatives (the first material of each), one page at a
 * time; with auto play on, it turns to the next page every interval and starts over after the
 * last one.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final List<ADNewModel.Api_ADROUTER_Creative> creatives = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int intervalTime = 5000;
    private int defaultImage;
    private boolean autoPlay;
    private boolean playing;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = creatives.size();
            if (!playing || count <= 1) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, intervalTime);
        }
    };

    public Banner(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager);
    }

    public Banner setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public Banner setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /**
     * Shows the given creatives from the first page on.
     */
    public void setCreatives(List<ADNewModel.Api_ADROUTER_Creative> list) {
        creatives.clear();
        if (list != null) {
            creatives.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(playTask);
        playing = autoPlay;
        if (playing) {
            handler.postDelayed(playTask, intervalTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return creatives.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (defaultImage != 0) {
                imageView.setImageResource(defaultImage);
            }
            ADNewModel.Api_ADROUTER_Creative creative = creatives.get(position);
            String url = (creative != null && creative.materials != null && creative.materials.size() > 0
                    && creative.materials.get(0) != null) ? creative.materials.get(0).url : "";
            ServiceManager.get().getImageService().displayImage(container.getContext(), imageView, url, null, defaultImage);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
