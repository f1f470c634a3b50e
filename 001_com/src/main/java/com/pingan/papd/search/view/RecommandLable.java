/*
 * Fills a no-result notice for a search: one of four message layouts is chosen by whether the
 * query is empty and whether the recommendation list has entries. Up to two recommendations are
 * then placed either inline (label1, label2) or on their own rows (label3, label4) by comparing
 * their measured widths with the screen width that remains. Clicking either view for a slot passes
 * that slot's entry to ClickLableListener.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;

import java.util.List;

@Instrumented
public class RecommandLable extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView label1;
    private TextView label2;
    private TextView noResultTips;
    private View bottomLine;
    /**
     * Kept after setData so onClick can look up entries 0 and 1 by label id.
     */
    public List<String> recommends;
    public String query;
    private TextView label3, label4, noResultTryTips;
    ClickLableListener clickListener;

    public RecommandLable(Context context) {
        super(context);
        initViews();
        init();
    }

    public RecommandLable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        init();
    }

    public RecommandLable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        init();
    }

    private void init() {

    }

    private void initViews() {
        rootView = inflate(getContext(), R.layout.search2_recommend_lable, this);
        label1 = (TextView) rootView.findViewById(R.id.tv_recommand_lable1);
        label1.setOnClickListener(this);
        label2 = (TextView) rootView.findViewById(R.id.tv_recommand_lable2);
        label2.setOnClickListener(this);
        label3 = (TextView) rootView.findViewById(R.id.tv_recommand_lable3);
        label3.setOnClickListener(this);
        label4 = (TextView) rootView.findViewById(R.id.tv_recommand_lable4);
        label4.setOnClickListener(this);
        noResultTips = (TextView) rootView.findViewById(R.id.tv_search_no_result_tips);
        bottomLine = rootView.findViewById(R.id.vline_bottom);
        noResultTryTips = (TextView) rootView.findViewById(R.id.tv_search_no_result_tips_try);
    }

    public void setClickLableListener(ClickLableListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * All four labels start hidden, so entries from an earlier call do not stay on screen.
     */
    public void setData(String query, List<String> recommends) {
        label1.setVisibility(GONE);
        label2.setVisibility(GONE);
        label3.setVisibility(GONE);
        label4.setVisibility(GONE);

        this.query = query;
        this.recommends = recommends;

        // A non-empty query with an empty but non-null list matches none of the first three cases
        // and ends up in the generic message.
        if(!TextUtils.isEmpty(this.query)&&this.recommends!=null&& this.recommends.size()!=0){
            String text = getResources().getString(R.string.search_no_result_recommand_query, this.query);
            // Highlights the query, wrapped in double quotes, inside the formatted message.
            noResultTips.setText(CustomTextUtils.highlightMatches(text, "\"" + this.query + "\"", 0xffff6f00));
            noResultTips.setVisibility(VISIBLE);
            noResultTryTips.setVisibility(VISIBLE);
            bottomLine.setVisibility(GONE);
        }else if(!TextUtils.isEmpty(this.query)&&this.recommends==null){
            String text = getResources().getString(R.string.search_no_result_query, this.query);
            noResultTips.setText(CustomTextUtils.highlightMatches(text, "\"" + this.query + "\"", 0xffff6f00));
            noResultTips.setVisibility(VISIBLE);
            noResultTryTips.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
        }else if(TextUtils.isEmpty(this.query)&&this.recommends!=null&& this.recommends.size()!=0){
            noResultTryTips.setVisibility(VISIBLE);
            noResultTryTips.setText(getResources().getString(R.string.search_no_result_recommand));
            noResultTips.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
        }else{
            noResultTips.setText(getResources().getString(R.string.search_no_result));
            noResultTips.setVisibility(VISIBLE);
            noResultTryTips.setVisibility(GONE);
            bottomLine.setVisibility(VISIBLE);
        }

        // With a null list no label is shown; with an empty list the loop below does not run.
        if (this.recommends == null) {
            return;
        }

        DisplayUtil.dpToPx(getContext(), 5.0F);
        int Y10 = DisplayUtil.dpToPx(getContext(), 10.0F);
        int Y12 = DisplayUtil.dpToPx(getContext(), 12.0F);
        int Y9 = DisplayUtil.dpToPx(getContext(), 9.0F);
        // Width left on the first row: screen width minus 12, 9 and 10 dp and the widths of both
        // tip views. For example, at 3 px per dp on a 1080 px screen with tips of 400 and 200 px,
        // that gives 1080 − 93 − 600 = 387.
        int remainWidth = DisplayUtil.getScreenWidth(getContext()) - Y12 - Y9 - ViewUtil.measureWidth(noResultTips) - ViewUtil.measureWidth(noResultTryTips) - Y10;
        boolean step2 = false;
        // Only entries 0 and 1 are placed; later entries are ignored.
        for (int i = 0; i < this.recommends.size(); i++) {
            if (i == 0) {
                label1.setText(this.recommends.get(i));
                final int label1width = ViewUtil.measureWidth(label1);
                if (label1width > remainWidth) { //第一个文字太长就独占一行
                    label1.setVisibility(GONE);
                    label3.setVisibility(VISIBLE);
                    label3.setText(this.recommends.get(i));
                    step2 = true; //第二个文字另起
                } else {
                    remainWidth = remainWidth - label1width;
                    label1.setVisibility(VISIBLE);
                }
            } else if (i == 1) {
                label2.setText(this.recommends.get(i));
                final int label2width = ViewUtil.measureWidth(label2);
                // The 5 here is raw pixels. Continuing the example, label1 at 200 px leaves 187,
                // so a 183 px label2 meets 183 ≥ 182 and moves to label4.
                if (step2 == true || label2width >= remainWidth - 5) {
                    //第二个文字太长或第一个已另起时单独占一行
                    label2.setVisibility(GONE);
                    label4.setVisibility(VISIBLE);
                    label4.setText(this.recommends.get(i));
                } else {
                    label2.setVisibility(VISIBLE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RecommandLable.class);
        int i = v.getId();
        // Either view for a slot maps to the same entry, whichever one is showing.
        if (i == R.id.tv_recommand_lable1
                || i == R.id.tv_recommand_lable3) {
            clickListener.onLabelClick(recommends.get(0));
        } else if (i == R.id.tv_recommand_lable2
                || i == R.id.tv_recommand_lable4) {
            clickListener.onLabelClick(recommends.get(1));
        }
    }

    public interface ClickLableListener {
        void onLabelClick(String i);
    }
}
