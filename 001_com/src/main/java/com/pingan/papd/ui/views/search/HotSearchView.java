/*
 * Lays out hot-search keywords as rows of tappable text items that wrap at the screen width, and
 * reports a tapped keyword to a listener. setData copies the keywords, then updateViews measures
 * each keyword with the item layout's text paint and groups the item views into numbered rows. It
 * records the row count, and addItem2Container builds one horizontal LinearLayout per row inside
 * the inflated container. Each item view carries its entity as its tag, and the click handler
 * reads the tag back before calling the listener.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntity;
import com.ixrovo.usercenter.util.ScreenUtil;
import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSearchView extends RelativeLayout {
    private List<LoganHotWordEntity> mKeywordList = new ArrayList<>();
    private ViewGroup mRootContainer;
    private int mItemMargin;
    private int mItemPadding;
    /**
     * Static, so all instances share it, and each initView sets it to six item margins.
     */
    private static int mMinItemWidth;
    /**
     * Row count from the latest layout pass; createItemViewGroup reads it to find the last row, so
     * it has to be set before any row is built.
     */
    private int mRowSize;
    private TextPaint mItemTextPaint;
    OnItemViewClickListener mListener;
    public HotSearchView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(11) public HotSearchView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    public HotSearchView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    private void initView() {
        final View view = inflate(getContext(), R.layout.search_hot_keyword_layout, null);
        mRootContainer = (ViewGroup) ViewFinder.findView(view, R.id.container_layout);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mItemMargin = this.getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        mItemPadding = this.getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        // Floor on an item's padded width; for example, 180 px when the margin resolves to 30 px.
        mMinItemWidth = mItemMargin * 6;
        // A throwaway item is inflated only to borrow its TextView paint, so measured widths use
        // the same font as the real items.
        final View dummyView = inflate(getContext(), R.layout.search_hot_keyword_item, null);
        final TextView textView = (TextView) dummyView.findViewById(R.id.hot_keyword_item);
        this.mItemTextPaint = textView.getPaint();
    }

    /**
     * Replaces the existing keywords, then rebuilds every row; a null list skips the clearing but
     * still rebuilds.
     */
    public void setData(List<LoganHotWordEntity> list) {
        if (list != null) {
            mKeywordList.clear();
            mKeywordList.addAll(list);
            mRootContainer.removeAllViews();
        }
        updateViews();
    }

    /**
     * Greedy row packing, one keyword at a time. For example, with a 1080 px screen and 30 px
     * margin and padding, a keyword measuring 100 px gives 160, which is raised to the 180 floor,
     * so itemWidth is 240; in an open row the available width then drops from 1080 to 870. Rows
     * are keyed consecutively from 0, which addItem2Container relies on.
     */
    private void updateViews() {
        final int screenWidth = getScreenWidth();
        int groupIndex = 0;
        int availableWidth = screenWidth;
        Map<Integer, List<View>> itemHashMap = new HashMap<>();

        for (int index = 0; index < mKeywordList.size(); index++) {
            final LoganHotWordEntity hotWordEntity = mKeywordList.get(index);
            final String keyword = hotWordEntity.content;
            // Null or empty keywords produce no item and use no width.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int w = (int) mItemTextPaint.measureText(keyword) + mItemPadding * 2;
            w = w < mMinItemWidth ? mMinItemWidth : w;
            final int itemWidth = w + mItemMargin * 2;
            List<View> rowItems = itemHashMap.get(groupIndex);
            // The item does not fit in the space left in the current row.
            if (itemWidth > availableWidth) {
                rowItems = (rowItems == null) ? new ArrayList<View>() : rowItems;
                if (rowItems.isEmpty()) {
                    // an item wider than the row takes a row of its own
                    itemHashMap.put(groupIndex, rowItems);
                    rowItems.add(createItemTextView(hotWordEntity, index, groupIndex));
                    groupIndex++;
                    availableWidth = getScreenWidth();
                } else {
                    groupIndex++;
                    availableWidth = getScreenWidth();
                    rowItems = new ArrayList<>();
                    rowItems.add(createItemTextView(hotWordEntity, index, groupIndex));
                    itemHashMap.put(groupIndex, rowItems);
                    availableWidth -= itemWidth;
                }
            } else {
                // There is no row at this index yet (the first item, or the item after a lone
                // oversized one), so the row is created with the full screen width.
                if (rowItems == null) {
                    rowItems = new ArrayList<>();
                    itemHashMap.put(groupIndex, rowItems);
                    availableWidth = getScreenWidth();
                }
                rowItems.add(createItemTextView(hotWordEntity, index, groupIndex));
                availableWidth -= itemWidth;
                // One margin is given back, so each placed item costs its width plus one margin;
                // this matches addItem2Container, which gives every item a left margin and only
                // the last item a right margin.
                availableWidth += mItemMargin;
            }
        }
        // Must run before addItem2Container, because createItemViewGroup compares row positions
        // against this count.
        setRowSize(itemHashMap.keySet().size());
        addItem2Container(itemHashMap);
    }

    private int getScreenWidth() {
        return ScreenUtil.getScreenWidth(getContext());
    }

    private LinearLayout createItemViewGroup(int groupPosition) {
        final LinearLayout viewGroup = new LinearLayout(getContext());
        viewGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets a top margin; only the last row also gets a bottom margin.
        if (groupPosition != getRowSize() - 1) {
            lp.setMargins(0, mItemMargin, 0, 0);
        } else {
            lp.setMargins(0, mItemMargin, 0, mItemMargin);
        }
        viewGroup.setLayoutParams(lp);
        return viewGroup;
    }

    private View createItemTextView(LoganHotWordEntity entity, final int index, int groupIndex) {
        final View view = inflate(getContext(), R.layout.search_hot_keyword_item, null);
        final TextView keywordTextView = (TextView) view.findViewById(R.id.hot_keyword_item);
        keywordTextView.setText(entity.content);
        // The tag carries the entity to the click handler in addItem2Container.
        view.setTag(entity);

        return view;
    }

    private void setRowSize(int rowSize) {
        this.mRowSize = rowSize;
    }

    private int getRowSize() {
        return mRowSize;
    }

    private void addItem2Container(Map<Integer, List<View>> itemHashMap) {
        final int rowCount = getRowSize();
        // Walks rows 0 to rowCount - 1 in order; every key exists because updateViews numbers rows
        // without gaps.
        for (int rowa = 0; rowa < rowCount; rowa++) {
            final List<View> rowItems = itemHashMap.get(rowa);
            final LinearLayout viewGroup = createItemViewGroup(rowa);

            for (int i = 0; i < rowItems.size(); i++) {
                final View view = rowItems.get(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            // Only views tagged with an entity reach the listener, and taps do
                            // nothing while no listener is set.
                            if (arg0.getTag() instanceof LoganHotWordEntity) {
                                LoganHotWordEntity teg = (LoganHotWordEntity) arg0.getTag();
                                mListener.onItemClick(teg);
                            }
                        }
                    }
                });
                viewGroup.addView(view);
                // Items are inflated without a parent, so the params here are the LinearLayout
                // defaults that addView assigned, which is why the cast holds.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (i != rowItems.size() - 1) {
                    lp.setMargins(mItemMargin, 0, 0, 0);
                } else {
                    lp.setMargins(mItemMargin, 0, mItemMargin, 0);
                }
                view.setLayoutParams(lp);
            }
            mRootContainer.addView(viewGroup);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemViewClickListener {
        public void onItemClick(LoganHotWordEntity entity);
    }
}
