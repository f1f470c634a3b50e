/*
 * Pages through RCShowcase banners, each page showing an image and a title from one showcase. Page
 * views are cached in views at the index of their position. They stay there after destroyItem
 * removes them from the container, so returning to a page reuses and rebinds its view instead of
 * inflating a new one. The click listener is attached only when a page's view is first inflated,
 * so setOnClickListener must be called before pages are created.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.consultation.R;

import java.util.ArrayList;
import java.util.List;

public class InquiryVideoViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<RCShowcase> showcases;
    private LayoutInflater inflater;
    private ArrayList<View> views;

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public InquiryVideoViewPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        views = new ArrayList<View>();
        showcases = new ArrayList<RCShowcase>();
    }

    /**
     * A null argument is ignored. Otherwise the entries are copied into the adapter's own list and
     * the pager is told to refresh.
     */
    public void setData(List<RCShowcase> showcases) {
        if (showcases != null) {
            this.showcases.clear();
            this.showcases.addAll(showcases);
            notifyDataSetChanged();
        }
    }

    /**
     * Clamps the index into range for a non-empty list: with 3 showcases, -1 gives item 0 and 5
     * gives item 2.
     */
    public RCShowcase getItem(int position) {
        if (position < 0) {
            position = 0;
        } else if (position >= getCount()) {
            position = getCount() - 1;
        }
        return showcases.get(position);
    }

    @Override
    public int getCount() {
        return showcases.size();
    }

    /**
     * instantiateItem returns the page view itself as the page's key, so identity comparison is
     * enough to match a page to its view.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * The view is only detached from the container; it stays in views so instantiateItem can reuse
     * it for the same position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerHolder holder = null;
        View convertView = null;
        // Views are stored at their own position; the list is padded with nulls when a later
        // position is created first.
        if (views.size() <= position || views.get(position) == null) {
            convertView = inflater.inflate(R.layout.inquiry_video_viewpager_item, null);
            while (views.size() <= position) {
                views.add(null);
            }
            views.set(position, convertView);
            holder = new BannerHolder(convertView, onClickListener);
            convertView.setTag(holder);
        } else {
            convertView = views.get(position);
            holder = (BannerHolder) convertView.getTag();
        }
        // Rebinding on every instantiation, cached view or not, keeps a reused page in step with
        // showcases after setData.
        bindViewData(holder, showcases.get(position));
        container.addView(convertView);
        return convertView;
    }

    /**
     * Asks ImageUtils for a thumbnail path of the showcase image with the size string "720*360",
     * and passes popup_dqyc to ImageLoader2 alongside it.
     */
    private void bindViewData(BannerHolder holder, RCShowcase showcase) {
        ImageLoader2.displayImage(context, holder.bannerImageView, ImageUtils.getThumbnailFullPath(showcase.imgUrl, "720*360"), R.drawable.popup_dqyc);
        holder.bannerTitleView.setText(showcase.title);
    }

    private final static class BannerHolder {
        private ImageView bannerImageView;
        private TextView bannerTitleView;

        /**
         * The image and the title share one listener. A null listener leaves both without click
         * handling.
         */
        private BannerHolder(View convertView, View.OnClickListener listener) {
            bannerImageView = (ImageView) convertView.findViewById(R.id.inquiry_video_banner_image);
            bannerTitleView = (TextView) convertView.findViewById(R.id.inquiry_video_banner_title);
            if (listener != null) {
                bannerTitleView.setOnClickListener(listener);
                bannerImageView.setOnClickListener(listener);
            }
        }
    }
}
