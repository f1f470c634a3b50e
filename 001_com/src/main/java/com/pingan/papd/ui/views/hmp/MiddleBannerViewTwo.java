/*
 * Two side-by-side banner images, used for booths with exactly two showcases. Each image takes
 * half the screen width minus a gap, with a fixed width-to-height ratio. Both use the same
 * thumbnail size string. Clicks are mapped by view id to index 0 or 1 and passed to the listener
 * with the booth.
 */
package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

import java.util.List;

/**
 * function: portal首页中部banner新人view --- 两大
 */
@Instrumented
public class MiddleBannerViewTwo extends MiddleBannerItemView implements View.OnClickListener {
    private static final String TAG = "MiddleBannerViewTwo";

    /**
     * Width divided by height for each half-width image.
     */
    public static final float IMG_WIDTH_HEIGHT_RATE = 2.0777779F;

    private ImageView mItemIconOne;
    private ImageView mItemIconTwo;

    public MiddleBannerViewTwo(Context context) {
        super(context);
    }

    public MiddleBannerViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleBannerViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView() {
        View rootView = inflate(getContext(), R.layout.view_module_medical_mb_two, this);
        mItemIconOne = (ImageView) ViewUtil.findView(rootView, R.id.item_one);
        mItemIconTwo = (ImageView) ViewUtil.findView(rootView, R.id.item_two);
        // Both images share this listener; onClick tells them apart by view id.
        mItemIconOne.setOnClickListener(this);
        mItemIconTwo.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onBinderView() {
        if (mRCBooth == null) {
            return;
        }
        List<OPMShowcase> bannerImageList = mRCBooth.showcases;
        int size = bannerImageList == null ? 0 : bannerImageList.size();
        // Fewer than two showcases are logged and leave the images unchanged.
        if (size < 2) {
            PajkLogger.log(TAG, "onBinderView: image size=" + size);
            return;
        }
        // Both halves are the same size, so a single size string serves both images.
        String imageSize = getImageSize();
        OPMShowcase mOPMShowcase;
        mOPMShowcase = mRCBooth.showcases.get(0);
        showImage(mItemIconOne, mOPMShowcase, imageSize);

        mOPMShowcase = mRCBooth.showcases.get(1);
        showImage(mItemIconTwo, mOPMShowcase, imageSize);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, MiddleBannerViewTwo.class);
        if (mListener != null) {
            int viewId = view.getId();
            // The layout ids map to showcase positions: item_one is 0 and item_two is 1.
            switch (viewId) {
                case R.id.item_one:
                    mListener.onItemClick(view, mRCBooth, 0);
                    break;
                case R.id.item_two:
                    mListener.onItemClick(view, mRCBooth, 1);
                    break;
                default:
                    break;
            }
        }
    }

    private int getImageWidth(Context context) {
        if (context == null) {
            return 0;
        }

        int screenWidth = DisplayUtil.getScreenWidth(context);
        Resources resources = context.getResources();
        float middleDistance = resources.getDimension(R.dimen.dp_1);
        // The cast happens before the division, e.g. a 1080 px screen with a 3 px gap gives 1077 /
        // 2 = 538.
        int imageWidth = (int)(screenWidth - middleDistance) / 2;
        return imageWidth;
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

        // 538 / 2.0777779 = 258.9, which truncates to 258, giving "538x258".
        return (int)(imageWidth / IMG_WIDTH_HEIGHT_RATE);
    }
}
