/*
 * Base for the middle-banner layouts, which differ by how many showcase images they show. Each
 * subclass inflates its layout in onCreateView and fills its images in onBinderView. onBinderData
 * stores the page data and its first booth, and calls onBinderView only when that booth has at
 * least one showcase. showImage builds a sized thumbnail URL and hands it to the image loader with
 * a placeholder.
 */
package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;

/**
 * function: portal首页中部banner新人view
 */
public abstract class MiddleBannerItemView extends RelativeLayout implements ViewDataBinder<OPMMainPageInfo> {
    private static final String TAG = "MiddleBannerItemView";

    protected OnItemBannerClickListener mListener;
    protected OPMMainPageInfo mRCMainPageInfo;
    protected OPMBooth mRCBooth; // portal卖点类
    /**
     * This field initializer runs after RelativeLayout's constructor returns but before the
     * subclass constructor body, so each subclass's onCreateView runs this early and inflates into
     * this.
     */
    protected View mRootView = onCreateView();

    public MiddleBannerItemView(Context context) {
        super(context);
    }

    public MiddleBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View onCreateView();

    protected void showImage(ImageView imageView, OPMShowcase opmShowcase, String imageSize) {
        if (opmShowcase == null || TextUtils.isEmpty(opmShowcase.imgUrl)) {
            return;
        }
        // imageSize is a "widthxheight" string computed by the subclass, e.g. "1080x259".
        String imageUrl = ImageUtils.getThumbnailFullPath(opmShowcase.imgUrl, imageSize);
        DelegateImageLoader.getInstance().load(getContext(), imageUrl, imageView, R.drawable.news_picture_moren);
    }

    @Override
    public void onBinderData(OPMMainPageInfo data) {
        if (data == null) {
            return;
        }
        mRCMainPageInfo = data;
        mRCBooth = mRCMainPageInfo.getFirstOPMBooth();

        // This check means onBinderView can rely on a non-null booth with a non-empty showcase
        // list. The page info is still stored even when the method returns here.
        if (mRCBooth == null || mRCBooth.showcases == null || mRCBooth.showcases.isEmpty()) {
            return;
        }
        onBinderView();
    }

    /**
     * Does nothing by default; subclasses override it to bind their images.
     */
    protected void onBinderView() {
    }

    public void setOnItemBannerClickListener(OnItemBannerClickListener listener) {
        mListener = listener;
    }

    public interface OnItemBannerClickListener {
        /**
         * banner条目的点击事件
         *
         * @param view         view
         * @param booth        portal卖点对象
         * @param bannerIndexs banner条目索引值(第i个banner)
         */
        void onItemClick(View view, OPMBooth booth, int bannerIndexs);
    }
}
