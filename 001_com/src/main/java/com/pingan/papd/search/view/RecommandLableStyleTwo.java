/*
 * Shows a two-card no-result block whose two cards and two title lines are set up by the host. The
 * host gives each card its own click listener and sets each title from a string resource id.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.search.R;

public class RecommandLableStyleTwo extends LinearLayout {
    private View rootView;
    private LinearLayout leftCard;
    private LinearLayout rightCard;

    private TextView secondTitle;
    private TextView firstTitle;

    public RecommandLableStyleTwo(Context context) {
        super(context);
        initViews();
    }

    public RecommandLableStyleTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommandLableStyleTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With this view passed as the root, the layout is attached here, so the later
        // findViewById calls on this find the same children as rootView.
        rootView = inflate(getContext(), R.layout.search2_recommend_lable_style_two, this);

        leftCard = (LinearLayout) rootView.findViewById(R.id.card_zaixianwenzhen);
        rightCard = (LinearLayout) rootView.findViewById(R.id.card_yuyueguahao);
        secondTitle = (TextView) findViewById(R.id.tv_search_no_result_two);
        firstTitle = (TextView) findViewById(R.id.tv_search_no_result_one);
    }

    /**
     * The cards are looked up in every constructor, so this can be called right after
     * construction.
     */
    public void setCardLeftOnclickListener(View.OnClickListener listener) {
        leftCard.setOnClickListener(listener);
    }

    public void setCardRightOnclickListener(View.OnClickListener listener) {
        rightCard.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setFirstTitleText(int res) {
        firstTitle.setText(res);
    }

    public void setSecondTitleText(int res) {
        secondTitle.setText(res);
    }
}
