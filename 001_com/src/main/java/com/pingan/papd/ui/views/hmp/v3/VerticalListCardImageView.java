/*
 * Shows up to six image cards in a vertical RecyclerView whose height is set explicitly so that
 * all shown cards and the dividers between them fit. bindData copies the items into mData, resizes
 * the list and notifies the inner adapter. The adapter then binds each CardImageSingleItemView
 * from mData by position. Clicks on a card go through the adapter back to the listener registered
 * on this view. The width-to-height ratio is read when the height is computed and when card views
 * are created, so it should be set before data is bound.
 */
package com.pingan.papd.ui.views.hmp.v3;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.views.recycler.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VerticalListCardImageView<T extends ItemUrlProvider> extends LinearLayout {

    /**
     * Cap on rendered cards: itemCount() clamps the list size to this, so a list of 9 items shows
     * 6, and the computed height counts only those 6.
     */
    public final static int MAX_SIZE = 6;

    private List<T> mData;
    private ItemAdapter mItemAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Width-to-height ratio passed to each card and used in the height formula; a value of zero or
     * below is ignored and 1.7 is used instead.
     */
    private float mWidthHeightRate = 1.7f;
    private OnItemClickListener<T> mOnItemClickListener;

    public VerticalListCardImageView(Context context) {
        super(context);
        mData = new ArrayList<T>();
        initView();
    }

    public VerticalListCardImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mData = new ArrayList<T>();
        initView();
    }

    public VerticalListCardImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mData = new ArrayList<T>();
        initView();
    }

    public void initView() {
        View layoutView = inflate(getContext(), R.layout.view_hmp_ver_item_layout, this);
        mRecyclerView = (RecyclerView) ViewUtil.findView(layoutView, R.id.list_view_layout);
        mRecyclerView.setAnimation(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.parseColor("#F7F7F7"))
                .sizeResId(R.dimen.dp_1)
                .build();
        // The divider is 1dp tall, the same dimen that updateViewHeight adds between items, so the
        // two must change together or the computed height will not match the drawn list.
        mRecyclerView.addItemDecoration(decoration);
        mItemAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mItemAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only read when the height is next computed and when new card views are created, so call it
     * before bindData; cards that already exist keep the old ratio.
     */
    public void setItemWidthHeightRate(float mWidthHeightRate) {
        this.mWidthHeightRate = mWidthHeightRate;
    }

    /**
     * Copies the elements into mData instead of keeping the caller's list, so later adds or
     * removes on that list do not reach the adapter; a null list clears the view. The height is
     * recalculated before the adapter is notified, so the new size and the new rows apply in the
     * same pass.
     */
    public void bindData(@Nullable List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        updateViewHeight();
        mItemAdapter.notifyDataSetChanged();
    }

    private void updateViewHeight() {
        int itemCount = mItemAdapter.getItemCount();
        // Example: three cards of h px each with a 1dp divider of d px give 3h + 2d; an empty list
        // gives 0 because the divider count is clamped at zero.
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // items plus one divider between each pair of items
        layoutParams.height = CardImageSingleItemView.getItemViewHeight(getContext(), mWidthHeightRate > 0 ? mWidthHeightRate : 1.7f) * itemCount
                + getResources().getDimensionPixelSize(R.dimen.dp_1) * Math.max(itemCount - 1, 0);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public interface OnItemClickListener<T extends ItemUrlProvider> {
        void onItemClick(T item, int position);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardImageSingleItemView view = new CardImageSingleItemView(getContext());
            // Each card reports clicks as a BaseItemUrlProvider, which is cast back to T.
            // mOnItemClickListener is read at click time, so a listener set after the views exist
            // still receives clicks.
            view.setOnItemClickListener(new CardImageSingleItemView.OnItemClickListener<BaseItemUrlProvider>() {
                @Override
                public void onItemClick(BaseItemUrlProvider item, int position) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((T) item, position);
                    }
                }
            });
            if (mWidthHeightRate > 0) {
                view.setWidthHeightRate(mWidthHeightRate);
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CardImageSingleItemView itemView = (CardImageSingleItemView) holder.itemView;
            // position never exceeds MAX_SIZE - 1 because getItemCount is capped, so entries after
            // the sixth in mData are never bound.
            itemView.bindData(mData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return itemCount();
        }

        private int itemCount() {
            int count = (mData == null ? 0 : mData.size());
            return count > MAX_SIZE ? MAX_SIZE : count;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
