package com.ixrovo.widgetutil.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

/**
 * Loading layout of the ACTIVITY animation style: the picture of a running activity (from its URL)
 * fills the header behind the label.
 */
public class ActivityLoadingLayout extends LoadingLayout {

    private final ImageView mActivityImage;

    public ActivityLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs, String url) {
        super(context, mode, scrollDirection, attrs);
        mActivityImage = new ImageView(context);
        mActivityImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mActivityImage, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadImage(context, mActivityImage, url, 0);
        }
    }
}
