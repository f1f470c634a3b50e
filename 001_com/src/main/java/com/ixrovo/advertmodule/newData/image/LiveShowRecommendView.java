/*
 * Recommendation card ad view with a fixed booth code. It only supplies a picture size;
 * childInflateView returns null, so it builds no child layout itself.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 直播间推荐卡片
 */
public class LiveShowRecommendView extends AdsImageView {
    public LiveShowRecommendView(Context context) {
        super(context);
    }

    public LiveShowRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShowRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getPicSize() {
        // Width and height come from two dimensions; for example, if getDp returns 321 and 180,
        // the size is "321x180".
        int width = getDp(R.dimen.dp_107);
        int height = getDp(R.dimen.dp_60);
        return width + "x" + height;
    }

    //不在里面处理
    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        return "LV003";
    }

}
