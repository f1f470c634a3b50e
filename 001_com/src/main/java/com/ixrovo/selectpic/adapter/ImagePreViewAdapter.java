/*
 * Pages through a list of media items in a ViewPager, one item per page. An item with a positive
 * duration gets the video layout with a play button, and any other item gets the image layout. In
 * both cases the image is loaded from the item's path into the same view id. Each page's root view
 * also serves as its key, which is how the pager later matches and removes pages.
 */
package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.baselib.R;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.selectpic.bean.MediaBean;

import java.util.List;

/**
 * 图片、视频预览，适配器
 */

public class ImagePreViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<MediaBean> mMediaFileList;

    public ImagePreViewAdapter(Context context, List<MediaBean> list) {
        mContext = context;
        mMediaFileList = list;
    }

    @Override
    public int getCount() {
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MediaBean mediaBean = mMediaFileList.get(position);
        long duration = mediaBean.duration;
        View view;
        String imagePath = mediaBean.path;

        // A duration of zero or less, including a missing one, means the image layout is used.
        if (duration > 0) {//视频
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_video, null);
            final ImageView playBtn = view.findViewById(R.id.iv_item_play);
            // The play button's click only records a tracking event and starts no playback.
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //bones 埋点代码开始
                    CrashTrail.getInstance().onClickEventEnter(v, ImagePreViewAdapter.class);
                    //bones 埋点代码结束
                }
            });
        } else {//图片
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_image, null);
        }
        // Both layouts must contain this image id, since the lookup runs after either branch.
        ImageView imageView = view.findViewById(R.id.iv_item_image);
        GlideUtil.loadWithPlaceholder(mContext, imageView, imagePath, R.drawable.bg_default_img);

        // The page has to be attached to the container before it is returned, as PagerAdapter
        // expects.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view that instantiateItem returned, so casting it back to View
        // and removing it detaches exactly that page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The check is by identity, because the key returned for each page is its own view.
        return view == o;
    }

}
