/*
 * Three-image banner with one large image and two small ones, used for booths with three or more
 * showcases. onBinderView works out pixel sizes from screen width and a gap dimension. It then
 * loads the first three showcases into the three image views. Clicks are mapped by view id to
 * indexes 0, 1 and 2 and passed to the listener with the booth.
 */
package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.content.res.Resources;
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
 * function: portal首页中部banner新人view --- 一大两小
 */
@Instrumented
public class MiddleBannerViewThree extends MiddleBannerItemView implements View.OnClickListener {
    private static final String TAG = "MiddleBannerViewThree";

    /**
     * Width-to-height ratio used for the large image's height.
     */
    public static final float BIG_IMG_WIDTH_HEIGHT_RATE = 1.2466667F;
    public static final float SMALL_IMG_WIDTH_HEIGHT_RATE = 2.5100672F;

    private ImageView mItemIconOne;
    private ImageView mItemIconTwo;
    private ImageView mItemIconThree;

    public MiddleBannerViewThree(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View rootView = inflate(getContext(), R.layout.view_module_medical_mb_three, this);
        mItemIconOne = (ImageView) ViewUtil.findView(rootView, R.id.item_one);
        mItemIconTwo = (ImageView) ViewUtil.findView(rootView, R.id.item_two);
        mItemIconThree = (ImageView) ViewUtil.findView(rootView, R.id.item_three);
        // All three images share this click listener; onClick tells them apart by view id.
        mItemIconOne.setOnClickListener(this);
        mItemIconTwo.setOnClickListener(this);
        mItemIconThree.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onBinderView() {
        if (mRCBooth == null) {
            return;
        }
        List<OPMShowcase> bannerImageList = mRCBooth.showcases;
        int size = bannerImageList == null ? 0 : bannerImageList.size();
        // Fewer than three showcases are logged and leave the images unchanged. Showcases beyond
        // the third are ignored.
        if (size < 3) {
            PajkLogger.log(TAG, "onBinderView: size =" + size);
            return;
        }

        // For example, with a 1080 px screen and R.dimen.dp_1 resolving to 3 px, the width is 538.
        int imageWidth = getImageWidth(getContext());
        // 538 / 1.2466667 = 431.55, which truncates to 431, giving "538x431".
        int bigImageHeight= getBigImageHeight(getContext(), imageWidth);

        String bigImageSize = getBigImageSize(imageWidth, bigImageHeight);
        // The large image's height is passed as the third argument, so continuing the example the
        // small height is (431 - 3) / 2 = 214, giving "538x214".
        String smallImageSize = getSmallImageSize(getContext(), imageWidth, bigImageHeight);

        OPMShowcase mOPMShowcase;
        mOPMShowcase = mRCBooth.showcases.get(0);
        showImage(mItemIconOne, mOPMShowcase, bigImageSize);

        mOPMShowcase = mRCBooth.showcases.get(1);
        showImage(mItemIconTwo, mOPMShowcase, smallImageSize);

        mOPMShowcase = mRCBooth.showcases.get(2);
        showImage(mItemIconThree, mOPMShowcase, smallImageSize);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, MiddleBannerViewThree.class);
        // Without a listener, clicks are dropped.
        if (mListener != null) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.item_one:
                    mListener.onItemClick(view, mRCBooth, 0);
                    break;
                case R.id.item_two:
                    mListener.onItemClick(view, mRCBooth, 1);
                    break;
                case R.id.item_three:
                    mListener.onItemClick(view, mRCBooth, 2);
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
        // The cast happens before the division, so the result is integer-divided, e.g. (1080 - 3)
        // = 1077 and 1077 / 2 = 538.
        int itemWidth = (int)(screenWidth - middleDistance) / 2;

        return itemWidth;
    }

    // 两小图
    private int getSmallImageHeight(Context context, int itemWidth) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        float middleDistance = resources.getDimension(R.dimen.dp_1);
        // The same gap is subtracted and the remainder halved, truncating any odd pixel.
        int smallImageHeight = (int)(itemWidth - middleDistance) / 2;

        return smallImageHeight;
    }

    private String getBigImageSize(int imageWidth, int bigImageHeight) {
        return (imageWidth + "x" + bigImageHeight);
    }

    private String getSmallImageSize(Context context, int imageWidth, int itemWidth) {
        int smallImageHeight= getSmallImageHeight(context, itemWidth);
        return (imageWidth + "x" + smallImageHeight);
    }

    private int getBigImageHeight(Context context, int imageWidth) {
        if (context == null) {
            return 0;
        }

        // Truncates toward zero; with a null context the height is 0.
        return (int)(imageWidth / BIG_IMG_WIDTH_HEIGHT_RATE);
    }
}
