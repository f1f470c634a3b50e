/*
 * Lists symptom search results, showing at most three rows at first and the rest after the user
 * taps a more link. setItemData copies the list into mDataList and rebuilds the rows through
 * updateView and createItems. Each row's click handler later reads the same list and passes the
 * tapped entity to the registered OnViewClickListener. The whole block stays hidden until a
 * non-empty list arrives.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.LoganSickEntity;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * UI: 搜索 -> 症状搜索结果列表
 */
public class DiseaseView extends RelativeLayout {

    public DiseaseView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DiseaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public DiseaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView item_more_view;
    private View rootView;
    private ViewGroup mItemContainer;

    private SearchResultItemTitle mSearchResultItemTitle;

    /**
     * Hides the block and shows a zero count until data is set. The title's own more icon is
     * turned off because this view has its own more link.
     */
    private void initView() {
        rootView = inflate(getContext(), R.layout.view_search_result_disease, this)
                .findViewById(R.id.item_root_view);
        mSearchResultItemTitle = (SearchResultItemTitle) rootView.findViewById(R.id.item_title_view);
        mSearchResultItemTitle.showMoreIcon(false);

        mItemContainer = (ViewGroup) rootView.findViewById(R.id.item_container_panel);
        item_more_view = (TextView) rootView.findViewById(R.id.item_more_view);
        item_more_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the rows past the first three, and createItems then hides this link once
                // every item has a row.
                showMoreView(true);
            }
        });

        showView(false);
        setTitle(0);
    }

    public void setTitle(int count) {
        mSearchResultItemTitle.setTagText(getContext().getString(R.string.search_result_title_disease, count));
    }

    List<LoganSickEntity> mDataList = new ArrayList<LoganSickEntity>();

    /**
     * Resets the expanded flag and removes the old rows before copying, so each call starts
     * folded. A null list is treated like an empty one.
     */
    public void setItemData(List<LoganSickEntity> dataList) {
        showMore = false;
        mDataList.clear();
        mItemContainer.removeAllViews();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        updateView();
    }

    private void updateView() {
        showView(!mDataList.isEmpty());
        item_more_view.setVisibility(mDataList.size() > DEFAULT_SHOW_ITEM ? View.VISIBLE : View.GONE);
        createItems();
    }

    private boolean showMore = false;
    private static final int DEFAULT_SHOW_ITEM = 3;

    final void showMoreView(boolean show) {
        showMore = show;
        createItems();
    }

    /**
     * There are two cases. When expanded with rows still missing, it appends rows from index 3 to
     * the end; otherwise it adds the first min(size, 3) rows. With 5 items the first call adds
     * rows 0 to 2 and leaves the link visible, since 3 is less than 5. After the tap, rows 3 and 4
     * follow and the link hides because there are now 5 children. The child-count check stops the
     * tail from being appended twice.
     */
    private void createItems() {
        boolean more = false;
        if (showMore && mDataList.size() > DEFAULT_SHOW_ITEM && mDataList.size() > mItemContainer.getChildCount()) {
            for (int index = DEFAULT_SHOW_ITEM; index < mDataList.size(); index++) {
                createItemView(index);
            }
        } else {
            int displayItem = mDataList.size() < DEFAULT_SHOW_ITEM ? mDataList.size() : DEFAULT_SHOW_ITEM;
            for (int index = 0; index < displayItem; index++) {
                createItemView(index);
            }
        }

        // The link shows only while there are more than three items and fewer rows than items.
        if (mDataList.size() > DEFAULT_SHOW_ITEM && mItemContainer.getChildCount() < mDataList.size()) {
            more = true;
        }
        item_more_view.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    /**
     * The click handler looks up the entity by index at click time and does nothing when no
     * listener is set.
     */
    private void createItemView(final int position) {
        View itemView = inflate(getContext(), R.layout.view_search_disease_item, null);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, mDataList.get(position));
                }
            }
        });
        bindView(itemView, mDataList.get(position));
        mItemContainer.addView(itemView);
    }

    private void bindView(View itemView, LoganSickEntity data) {
        TextView item_content_view = (TextView) itemView.findViewById(R.id.item_content_view);
        item_content_view.setText(data.name);
    }

    public void showView(boolean show) {
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static interface OnViewClickListener {
        public void onItemClick(View v, LoganSickEntity hospital);
    }

    OnViewClickListener mListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        mListener = listener;
    }
}
