/*
 * Full-width single image card. On creation it inflates one ScalingImageViewV2 and sizes it from
 * the screen width and a width-to-height rate, which defaults to 1.7. bindData loads a thumbnail
 * sized to the image view's dynamic dimensions, or clears the image. Every click goes to the
 * registered OnItemClickListener with the bound data and position. getItemViewHeight lets
 * containers compute the same height without creating the view.
 */
package com.pingan.papd.ui.views.hmp.v3;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.views.image.ScalingImageViewV2;

/**
 * 单个 RC 展位里呈现的单个卡片 view
 */
public class CardImageSingleItemView<T extends ItemUrlProvider> extends LinearLayout {
    private ScalingImageViewV2 mIvIndex0;

    public CardImageSingleItemView(Context context) {
        super(context);
        initView();
    }

    public CardImageSingleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardImageSingleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = inflate(getContext(), R.layout.view_hmp_ver_image_single_item, this);
        mIvIndex0 = (ScalingImageViewV2) ViewUtil.findView(contentView, R.id.cd_iv_index_0);
        // Runs during construction; mWidthHeightRate already holds 1.7 here, because field
        // initializers run before the constructor body even though the field is declared further
        // down.
        updateViewRate();
    }

    private void updateViewRate() {
        int imageViewWidth = calculateImageViewWidth(getContext());
        // The ratio is the width rate to a height of 1.0, applied against the full screen width.
        mIvIndex0.setRatio(mWidthHeightRate, 1.0f).
                setOriginalWidth(imageViewWidth);
    }

    private float mWidthHeightRate = 1.7f;

    public void setWidthHeightRate(float widthHeightRate) {
        this.mWidthHeightRate = widthHeightRate;
        // Reapplies the ratio at once, so a new rate resizes a view that is already built.
        updateViewRate();
    }

    public void bindData(final T data, final int position) {
        if (data != null && !TextUtils.isEmpty(data.itemUrl())) {
            // The thumbnail size string comes from the image view's own dynamic width and height,
            // in the form "WxH".
            String dyn = mIvIndex0.getDynWidth() + "x" + mIvIndex0.getDynHeight();
            String url0 = ImageUtils.getThumbnailFullPath(data.itemUrl(), dyn);
            DelegateImageLoader.getInstance().load(getContext(), url0, mIvIndex0, true);
        } else {
            mIvIndex0.setImageBitmap(null);
        }
        // Set even when there is no url, so an empty card still reports clicks with its data,
        // which may be null.
        mIvIndex0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CardImageSingleItemView.class);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data, position);
                }
            }
        });
    }

    private static int calculateImageViewWidth(Context context) {
        Resources resources = context.getResources();
        int imageViewWidth = DisplayUtil.getScreenWidth(context);
        return imageViewWidth;
    }

    public static int getItemViewHeight(Context context, float widthHeightRate) {
        int width = calculateImageViewWidth(context);
        // Integer height after truncation; a 1080px screen at rate 1.7 gives 635.
        int height = (int) (width / widthHeightRate);
        return height;
    }

    private OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T extends ItemUrlProvider> {
        void onItemClick(T data, int position);
    }
}
