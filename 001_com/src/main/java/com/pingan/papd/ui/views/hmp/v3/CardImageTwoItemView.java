/*
 * Row of two equal image cards, used as one row by VerticalGridCardImageView. Given a list and a
 * start index, it binds the item at that index to the left image. It binds the next item, if there
 * is one, to the right image, and hides the right image otherwise. Both images share one scaling
 * parameter, computed from half the screen width minus margins and a width-to-height rate. Clicks
 * on either image go to the registered listener with that item and its index in the full list.
 */
package com.pingan.papd.ui.views.hmp.v3;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.views.image.ScalingImageViewV2;

import java.util.List;

/**
 * 单个 RC 展位里呈现的两个卡片 view
 */
public class CardImageTwoItemView<T extends ItemUrlProvider> extends LinearLayout {
    private ScalingImageViewV2 mIvIndex0;
    private ScalingImageViewV2 mIvIndex1;
    private LinearLayout mLayoutImages;

    public CardImageTwoItemView(Context context) {
        super(context);
        initView();
    }

    public CardImageTwoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardImageTwoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = inflate(getContext(), R.layout.view_hmp_ver_image_item, this);
        mIvIndex0 = (ScalingImageViewV2) ViewUtil.findView(contentView, R.id.cd_iv_index_0);
        mIvIndex1 = (ScalingImageViewV2) ViewUtil.findView(contentView, R.id.cd_iv_index_1);
        updateViewRate();
        mLayoutImages = (LinearLayout) ViewUtil.findView(contentView, R.id.cd_ll_images);
    }

    private void updateViewRate() {
        int imageViewWidth = calculateImageViewWidth(getContext());
        mIvIndex0.setRatio(mWidthHeightRate, 1.0f).
                setOriginalWidth(imageViewWidth);
        // Copies the left image's scaling so both cards stay the same size whenever the rate
        // changes.
        mIvIndex1.setScalingParam(mIvIndex0.getScalingParam());
    }

    private float mWidthHeightRate = 1.7f;

    public void setWidthHeightRate(float widthHeightRate) {
        this.mWidthHeightRate = widthHeightRate;
        updateViewRate();
    }

    public void bindData(List<T> dataList, int position) {
        // A null list or an out-of-range start index binds nothing, leaving both images as they
        // were last bound.
        if (dataList != null && position < dataList.size()) {
            T data0 = dataList.get(position);
            bindData(data0, position, mIvIndex0);
            int next = position + 1;
            if (next < dataList.size()) {
                mIvIndex1.setVisibility(VISIBLE);
                T data1 = dataList.get(next);
                bindData(data1, next, mIvIndex1);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot taking up space in the layout.
                mIvIndex1.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Binds one item to the given image and attaches a click listener; position is the item's
     * index in the full list, not the row number.
     */
    public void bindData(final T data, final int position , ImageView imageView) {
        if (data != null && !TextUtils.isEmpty(data.itemUrl())) {
            String dyn1 = "";
            String url0 = ImageUtils.getThumbnailFullPath(data.itemUrl(), dyn1);
            DelegateImageLoader.getInstance().load(getContext(), url0, imageView);
        } else {
            imageView.setImageBitmap(null);
        }
        // Attached even when the item has no url, so blank cards still report clicks.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CardImageTwoItemView.class);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data, position);
                }
            }
        });
    }

    private static int calculateImageViewWidth(Context context) {
        Resources resources = context.getResources();
        float dimensionPixelOffset = resources.getDimension(R.dimen.dp_15);
        float dimensionPixelOffset2 = resources.getDimension(R.dimen.dp_5);
        // Two columns: screen width minus two dp_15 margins and one dp_5 gap, halved. For example,
        // 1080px with 45 and 15 gives (1080 - 90 - 15) / 2 = 487.
        int imageViewWidth = (int) ((DisplayUtil.getScreenWidth(context) - dimensionPixelOffset - dimensionPixelOffset - dimensionPixelOffset2) / 2.0f);
        return imageViewWidth;
    }

    public static int getItemViewHeight(Context context, float widthHeightRate) {
        int width = calculateImageViewWidth(context);
        // Uses the same width computation as the row, so a container can size rows in advance; 487
        // at rate 1.7 gives 286.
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
