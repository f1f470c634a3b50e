/*
 * Shows a fixed no-result screen by inflating one layout into itself and keeping its two title
 * texts and its image. Setters swap these by resource id.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.search.R;

/**
 * 搜索无结果UI类
 */
public class SearchNoResultView extends LinearLayout {

    private View contentView;

    private TextView firstTitleView;

    private TextView secondTitleView;

    private ImageView imageView;

    public SearchNoResultView(Context context) {
        super(context);
        initViews();
    }

    public SearchNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchNoResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs from every constructor, so all three child views are found before any setter can be
     * called.
     */
    private void initViews() {

        contentView = inflate(getContext(), R.layout.search_no_result_layout, this);

        firstTitleView = (TextView) contentView.findViewById(R.id.tv_search_no_result_one);
        secondTitleView = (TextView) contentView.findViewById(R.id.tv_search_no_result_two);
        imageView = (ImageView) contentView.findViewById(R.id.src_search_no_result);
    }

    /**
     * Takes a string resource id, not literal text, and replaces only the first title.
     */
    public void setFirstTitleText(int resId) {
        firstTitleView.setText(resId);
    }

    public void setSecondTitleText(int resId) {
        secondTitleView.setText(resId);
    }

    /**
     * Replaces the picture with a drawable resource id. The titles are left unchanged.
     */
    public void setImageSrc(int resId) {
        imageView.setImageResource(resId);
    }
}
