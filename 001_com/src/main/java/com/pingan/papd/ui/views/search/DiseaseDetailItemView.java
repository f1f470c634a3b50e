/*
 * Shows one symptom result row whose description can be folded open and shut by tapping an arrow.
 * Each constructor inflates the same layout through initView, and setData then fills the title and
 * description from a DiseaseItem.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.DiseaseItem;
import com.pingan.papd.utils.ViewFinder;

/**
 * UI: 搜索 -> 症状搜索结果列表
 */
public class DiseaseDetailItemView extends RelativeLayout {

    public DiseaseDetailItemView(Context context) {
        super(context);
        initView();
    }

    public DiseaseDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DiseaseDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private TextView item_title;
    ImageView action_up_down;
    TextView item_desc_tv;

    /**
     * Inflates the layout into this view itself, so the found children belong to it. The arrow's
     * selected state serves as the open flag for the description.
     */
    private void initView() {
        View rootView = inflate(getContext(), R.layout.activity_search_disease_detail_item, this);
        item_title = ViewFinder.findView(rootView, R.id.item_title);
        action_up_down = ViewFinder.findView(rootView, R.id.action_up_down);
        item_desc_tv = ViewFinder.findView(rootView, R.id.item_desc_tv);

        action_up_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the description is showing, and a tap flips both together, so the
                // arrow and the text stay in step from whatever state the layout starts in.
                if (action_up_down.isSelected()) {
                    action_up_down.setSelected(false);
                    item_desc_tv.setVisibility(View.GONE);
                } else {
                    action_up_down.setSelected(true);
                    item_desc_tv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Passing null data throws a NullPointerException, and both texts are set as given, without
     * empty checks.
     */
    public void setData(DiseaseItem data) {
        item_title.setText(data.title);
        item_desc_tv.setText(data.desc);
    }

}
