/*
 * Single full-width banner image for a booth with one showcase. It shows the first showcase image
 * sized to screen width with a 750:180 width-to-height ratio. Clicking anywhere on the view
 * reports index 0 to the listener.
 */
package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

/**
 * function: portal首页中部banner新人view
 */
@Instrumented
public class MiddleBannerViewOne extends MiddleBannerItemView implements View.OnClickListener {

    /**
     * Width divided by height, about 4.17.
     */
    public static final float IMG_WIDTH_HEIGHT_RATE = 750.0f / 180.0f;

    private ImageView mItemIcon;

    public MiddleBannerViewOne(Context context) {
        super(context);
    }

    public MiddleBannerViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleBannerViewOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView() {
        View rootView = inflate(getContext(), R.layout.view_module_medical_mb_one, this);
        mItemIcon = (ImageView) ViewUtil.findView(rootView, R.id.item_icon);
        // Inflating with this as root returns this, so rootView and the base's mRootView are this
        // view and the whole banner takes the click.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onBinderView() {
        // The base class guarantees at least one showcase; only the first is used.
        if (mRCBooth.showcases.size() >= 0) {
            String imageSize = getImageSize();
            OPMShowcase mOPMShowcase = mRCBooth.showcases.get(0);
            showImage(mItemIcon, mOPMShowcase, imageSize);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MiddleBannerViewOne.class);
        // Only clicks on the root view are reported, always as index 0.
        if (mRootView == v) {
            if (mListener != null) {
                mListener.onItemClick(v, mRCBooth, 0);
            }
        }
    }

    private int getImageWidth(Context context) {
        if (context == null) {
            return 0;
        }

        int screenWidth = DisplayUtil.getScreenWidth(context);

        return screenWidth;
    }

    private String getImageSize() {
        int imageWidth = getImageWidth(getContext());
        int imageHeight = getImageHeight(getContext(), imageWidth);

        return (imageWidth + "x" + imageHeight);
    }

    private int getImageHeight(Context context, int imageWidth) {
        if (context == null) {
            return 0;
        }

        // For example 1080 / 4.1667 = 259.2, which truncates to 259, giving "1080x259".
        return (int)(imageWidth / IMG_WIDTH_HEIGHT_RATE);
    }
}
