/*
 * Shows one giver's name and total amount under a ranking avatar. The text views are found once,
 * when the layout is inflated. setAnchorDescribe then fills them from a PresentGiverVO and blanks
 * whichever field has no value.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.pingan.papd.R;

/**
 * 主播送花榜头部，描述信息
 */

public class LSDetailTopDescribe extends LinearLayout {
    private Context context;
    private View contentView;
    private TextView nameView;
    private TextView goldView;

    public LSDetailTopDescribe(Context context) {
        super(context);
        initViews();
    }

    public LSDetailTopDescribe(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSDetailTopDescribe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_show_top_anchor_describe, this, true);
        nameView = (TextView) findViewById(R.id.tv_anchro_name);
        goldView = (TextView) findViewById(R.id.tv_anchro_gold);
        context = getContext();
    }

    /**
     * @param presentGiverVO 赠花排行信息
     *
     * */
    public void setAnchorDescribe(PresentGiverVO presentGiverVO) {
        // If either text view is missing, the layout inflation and lookup are run again.
        if (nameView == null || goldView == null) {
            initViews();
        }
        // The ranking color is applied only when a name is present. An empty or null name clears
        // the text and leaves the current color in place.
        if (!TextUtils.isEmpty(presentGiverVO.name)) {
            nameView.setText(presentGiverVO.name);
            nameView.setTextColor(getResources().getColor(R.color.zb_paihang_text_color));
        } else {
            nameView.setText("");
        }
        // Both parts must be present: totalAmount "120" with unit "flowers" shows "120 flowers".
        // If either is empty, the text is cleared and the view is made INVISIBLE, which keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(presentGiverVO.totalAmount)
                && !TextUtils.isEmpty(presentGiverVO.unit)) {
            goldView.setText(presentGiverVO.totalAmount + " "
                    + presentGiverVO.unit);
            goldView.setVisibility(VISIBLE);
        } else {
            goldView.setText("");
            goldView.setVisibility(INVISIBLE);
        }
    }

}
