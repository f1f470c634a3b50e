/*
 * A list view for medicine entities whose row hooks produce nothing: updateView is overridden with
 * an empty body and does not call the base refresh, createItemView returns null and bindView does
 * nothing. Only getTitle yields content, formatting the drug search-result heading with the item
 * count.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixrovo.hm.sdk.android.entity.LoganMedicineEntity;
import com.pingan.papd.R;

public class TodayRecordItemView extends BaseItemListView<LoganMedicineEntity> {

    private GridView mGridView;

    public TodayRecordItemView(Context context) {
        super(context);
    }

    public TodayRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Only delegates, so setup is the same as in the base class.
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
