/*
 * Displays search suggestion words in a ListView and passes a tapped row to a listener. The nested
 * adapter inflates a row layout and writes each entity's content into the row's one TextView.
 * setData replaces the adapter's items and refreshes the list. The view does not fetch or filter
 * suggestions; the caller supplies them.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.LoganThinkWordEntity;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;

import java.util.List;

public class SearchAlertView extends LinearLayout {

    class SearchAlertAdapter extends BaseListAdapter<LoganThinkWordEntity, SearchAlertAdapter.AlertViewHolder> {

        public SearchAlertAdapter(Context context) {
            super(context);
        }

        @Override public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
            // Rows are inflated without a parent.
            return inflate(mContext, R.layout.search_alert_item_layout, null);
        }

        @Override public AlertViewHolder onViewHolderCreate(int position, View convertView) {
            return new AlertViewHolder(convertView);
        }

        @Override public void onBindViewHolder(int position, LoganThinkWordEntity item, AlertViewHolder holder) {
            holder.search_alert_keyword.setText(item.content);
        }

        class AlertViewHolder extends BaseViewHolder {
            TextView search_alert_keyword;

            AlertViewHolder(View view) {
                search_alert_keyword = (TextView) view.findViewById(R.id.search_alert_keyword);
            }
        }
    }

    SearchAlertAdapter mAdapter;
    private ListView search_alert_lv;
    OnItemClickListener mListener;

    /**
     * Delegates to the three-argument constructor, which is marked for API 11.
     */
    public SearchAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAlertView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(11) public SearchAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with this view as root, so the layout's children attach directly to it.
        final View view = inflate(getContext(), R.layout.search_alert_view, this);
        search_alert_lv = (ListView) view.findViewById(R.id.search_alert_lv);
        mAdapter = new SearchAlertAdapter(getContext());
        search_alert_lv.setAdapter(mAdapter);
        search_alert_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing while no listener is set; otherwise the row view, its position
                // and the adapter item at that position are passed on.
                if (mListener != null) {
                    mListener.OnItemClick(view, position, mAdapter.getItem(position));
                }
            }
        });
    }

    public void setData(List<LoganThinkWordEntity> list) {
        // The adapter is cleared before adding, so a null list leaves the suggestions empty.
        mAdapter.cleanAll();
        if (list != null) {
            mAdapter.addDataAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view, int position, LoganThinkWordEntity entity);
    }
}
