/*
 * Lists up to three health tips as plain text rows under a fixed title, using its own base layout
 * and never showing the more button. createItemView keeps the row's text view in a field and
 * bindView writes the tip description into it, so each row must be bound right after it is
 * created.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ConHealthTipsVO;
import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

public class TipsItemView extends BaseItemListView<ConHealthTipsVO> {

    private static final int MAX_ITEM_COUNT = 3;
    private TextView mTipsItemContent;

    public TipsItemView(Context context) {
        super(context);
    }

    public TipsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View obtainBaseView() {
        // Attaches the tips layout directly to this view as its base layout.
        View view = inflate(getContext(), R.layout.view_period_base_list_item_tips, this);
        return view;
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Runs after the base refresh, so this hide wins over whatever that refresh set.
        showMoreButton(false);
    }

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View view = View.inflate(getContext(), R.layout.item_health_plan_tips, null);
        mTipsItemContent = (TextView) ViewFinder.findView(view, R.id.tv_tips_content);
        return view;
    }

    @Override
    public int getShowItemCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public void bindView(View view, int position, ConHealthTipsVO item) {
        mTipsItemContent.setText(item.tipsDesc);
    }

    @Override
    public String getTitle(int count) {
        // The count is ignored; the heading is the same for any number of tips.
        return getContext().getString(R.string.period_init_tips_title);
    }

}
