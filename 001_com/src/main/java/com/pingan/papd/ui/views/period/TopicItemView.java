/*
 * Declares the same empty row hooks for a list of medicine entities: the overridden updateView has
 * no body and skips the base refresh, createItemView returns null and bindView does nothing. The
 * title is the drug search-result heading formatted with the count.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixrovo.hm.sdk.android.entity.LoganMedicineEntity;
import com.pingan.papd.R;

public class TopicItemView extends BaseItemListView<LoganMedicineEntity> {

    private GridView mGridView;

    public TopicItemView(Context context) {
        super(context);
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Adds nothing beyond the base setup.
        super.initView();
    }

    @Override
    protected void updateView() {

    }

    @Override
    public View createItemView(ViewGroup parent, int position) {
        return null;
    }

    @Override
    public void bindView(View view, int position, LoganMedicineEntity item) {

    }

    @Override
    public String getTitle(int count) {
        return getContext().getString(R.string.search_result_title_drug, count);
    }
}
