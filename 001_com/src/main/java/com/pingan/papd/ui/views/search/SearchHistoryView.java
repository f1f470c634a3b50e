/*
 * Shows past search entries in a ListView with a clear button, and sends both a tapped entry and a
 * clear request to one listener. The nested adapter writes each entry's content into a row's
 * TextView. Tapping the clear button only calls onCacheClear; the view itself removes no entries.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;
import com.pingan.papd.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView extends RelativeLayout {

    class SearchHistoryAdapter extends BaseListAdapter<SearchHistoryEntity, SearchHistoryAdapter.HistoryViewHolder> {

        public SearchHistoryAdapter(Context context) {
            super(context);
        }

        @Override public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
            return inflate(mContext, R.layout.view_search_history_item_layout, null);
        }

        @Override public HistoryViewHolder onViewHolderCreate(int position, View view) {
            return new HistoryViewHolder(view);
        }

        @Override public void onBindViewHolder(int position, SearchHistoryEntity item, HistoryViewHolder holder) {
            holder.hot_keyword_item.setText(item.content);
        }

        class HistoryViewHolder extends BaseViewHolder {
            private TextView hot_keyword_item;

            HistoryViewHolder(View view) {
                hot_keyword_item = (TextView) view.findViewById(R.id.hot_keyword_item);
            }
        }

    }

    SearchHistoryAdapter mAdapter;
    OnViewClickListener mListener;
    private ListView search_history_rv;
    private TextView clear_search_history_btn;
    /**
     * Local copy of the last list passed to setData.
     */
    private List<SearchHistoryEntity> mSearchHistory = new ArrayList<>();

    public SearchHistoryView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(11) public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated with this view as root, so the list and the button attach directly to it.
        final View view = inflate(getContext(), R.layout.search_history_view, this);
        search_history_rv = (ListView) view.findViewById(R.id.search_history_rv);
        mAdapter = new SearchHistoryAdapter(getContext());
        search_history_rv.setAdapter(mAdapter);
        search_history_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Taps do nothing while no listener is set; otherwise the entry is looked up
                    // by its adapter position.
                    mListener.OnItemClick(view, position, mAdapter.getItem(position));
                }
            }
        });

        clear_search_history_btn = (TextView) view.findViewById(R.id.clear_search_history_btn);
        clear_search_history_btn.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                // Only signals the request; nothing is removed here.
                if (mListener != null) {
                    mListener.onCacheClear();
                }
            }
        });
    }

    /**
     * mSearchHistory and the adapter's items are both replaced by the list.
     */
    public void setData(List<SearchHistoryEntity> list) {
        // The local copy is cleared first, and a null list leaves it empty; the same list is then
        // handed to the adapter's addDataAll and the list is redrawn.
        mSearchHistory.clear();
        if (list != null) {
            mSearchHistory.addAll(list);
        }
        mAdapter.addDataAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Two callbacks: a tapped row with its entry, and a tap on the clear button.
     */
    public interface OnViewClickListener {
        public void OnItemClick(View view, int position, SearchHistoryEntity entity);
        public void onCacheClear();
    }

    public void setOnItemClickListener(OnViewClickListener listener) {
        this.mListener = listener;
    }
}
