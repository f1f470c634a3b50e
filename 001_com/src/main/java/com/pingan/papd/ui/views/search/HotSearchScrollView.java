/*
 * Shows hot search keywords in a four-column grid and reports taps to an optional listener.
 * initView builds the grid with an empty KeywordAdapter, and setData swaps in a new adapter filled
 * with the given words. The grid's click handler reads mAdapter at tap time, so a position is
 * looked up in whichever adapter that field holds at that moment.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntity;
import com.pingan.common.BaseHolderAdapter;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * UI: 搜索 -> 热门搜索
 */
public class HotSearchScrollView extends LinearLayout {

    public HotSearchScrollView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HotSearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public HotSearchScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GridView mHotKeywords;

    private void initView() {
        View rootView = inflate(getContext(), R.layout.hot_search_scroll_view, this);
        mHotKeywords = (GridView) rootView.findViewById(R.id.hot_keyword_gv);
        // Four columns are set here in code, which overrides any column count given by the layout.
        mHotKeywords.setNumColumns(4);
        mAdapter = new KeywordAdapter(getContext());
        mHotKeywords.setAdapter(mAdapter);
        mHotKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The tapped entity is taken from the adapter by grid position and handed on
                    // together with the view and the position.
                    mListener.OnItemClick(view, position, mAdapter.getItem(position));
                }
            }
        });
    }

    private LinearLayout hot_keyword_container_panel;
    private static final int DEFAULT_ITEM_COUNT = 4;
    private int mItemMargin;
    KeywordAdapter mAdapter;
    private List<LoganHotWordEntity> mKeywordList = new ArrayList<LoganHotWordEntity>();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Keeps its own copy in mKeywordList, treating null as empty, while the new adapter is given
     * the caller's list reference. Replacing the adapter rather than refilling it resets the grid
     * to the new words.
     */
    public void setData(List<LoganHotWordEntity> keywords) {
        mKeywordList.clear();
        if (keywords != null) {
            mKeywordList.addAll(keywords);
        }

        mAdapter = new KeywordAdapter(getContext());
        mAdapter.addDataAll(keywords);
        mHotKeywords.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Adapter for the grid. newView inflates a keyword cell, onViewHolderCreate wraps it in a
     * ViewHolder, and onBindViewHolder writes the entity's content into it.
     */
    class KeywordAdapter extends BaseHolderAdapter<LoganHotWordEntity, KeywordAdapter.ViewHolder> {
        class ViewHolder extends BaseViewHolder {
            TextView hot_keyword_item;

            public ViewHolder(View convertView) {
                hot_keyword_item = (TextView) convertView.findViewById(R.id.hot_keyword_item);
            }
        }


        public KeywordAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(int position, LayoutInflater inflater, ViewGroup root) {
            // The cell is inflated without a parent, so its layout root gets no layout parameters
            // from the grid at inflation.
            return View.inflate(HotSearchScrollView.this.getContext(), R.layout.view_search_keyword_item_layout, null);
        }


        @Override
        public ViewHolder onViewHolderCreate(int position, View convertView) {
            return new ViewHolder(convertView);
        }


        @Override
        public void onBindViewHolder(int position, LoganHotWordEntity data, ViewHolder holder) {
            holder.hot_keyword_item.setText(data.content);
        }
    }

    OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for keyword taps, where position is the grid position and hotWord is the entity at
     * that position.
     */
    public static interface OnItemClickListener {
        public void OnItemClick(View v, int position, LoganHotWordEntity hotWord);
    }
}
