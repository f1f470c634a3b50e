/*
 * Vertical list of two-card rows fed by a list of ItemUrlProvider items. bindData copies the
 * items, gives the RecyclerView a fixed height computed from the row count, and refreshes the
 * inner adapter. The adapter shows at most six items as up to three CardImageTwoItemView rows,
 * separated by dp_5 dividers. Row clicks go to this view's listener with the item and its index in
 * the bound list. The width-to-height rate must be set before bindData for the height and newly
 * created rows to use it.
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

/**
 * 纵向 grid
 */
public class VerticalGridCardImageView<T extends ItemUrlProvider> extends LinearLayout {

    private RecyclerView mRecyclerView;
    private ItemAdapter mItemAdapter;
    private List<T> mData = new ArrayList<>();

    public VerticalGridCardImageView(Context context) {
        super(context);
        initView();
    }

    public VerticalGridCardImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalGridCardImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View contentView = inflate(getContext(), R.layout.view_hmp_ver_item_layout, this);
        mRecyclerView = (RecyclerView) ViewUtil.findView(contentView, R.id.list_view_layout);
        mRecyclerView.setAnimation(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // White dividers of dp_5 thickness; updateViewHeight adds one dp_5 per gap between rows to
        // match them.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.parseColor("#FFFFFF"))
                .sizeResId(R.dimen.dp_5)
                .build();
        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        mItemAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(mItemAdapter);
    }

    private float mWidthHeightRate = 1.7f;
    public void setItemWidthHeightRate(float widthHeightRate) {
        // Only stored: it affects the height at the next bindData and rows created afterwards, not
        // rows already on screen.
        this.mWidthHeightRate = widthHeightRate;
    }

    private OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void bindData(List<T> dataList) {
        // The adapter reads mData, so the list must be replaced before the row count and height
        // are computed below.
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        updateViewHeight();
        mItemAdapter.notifyDataSetChanged();
    }

    private void updateViewHeight() {
        int itemCount = mItemAdapter.getItemCount();
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();

        int dp5 = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Rows times row height plus gaps. For example, 5 items make 3 rows, so the height is 3 ×
        // row height + 2 × dp5. A rate of 0 or less falls back to 1.7.
        layoutParams.height = CardImageTwoItemView.getItemViewHeight(getContext(), mWidthHeightRate > 0 ? mWidthHeightRate : 1.7f) * itemCount + (itemCount - 1) * dp5;
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.requestLayout();
    }

    public static final int MAX_SIZE = 6;

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardImageTwoItemView cardImageTwoItemView = new CardImageTwoItemView(getContext());
            cardImageTwoItemView.setOnItemClickListener(new CardImageTwoItemView.OnItemClickListener<BaseItemUrlProvider>() {
                @Override
                public void onItemClick(BaseItemUrlProvider data, int position) {
                    if (mOnItemClickListener != null) {
                        // Passes on the row's item with its index in mData; for example, the right
                        // card of the second row reports 3.
                        mOnItemClickListener.onItemClick((T) data, position);
                    }
                }
            });
            // A non-positive rate is not passed on, so the row keeps its own default of 1.7,
            // matching the height fallback.
            if (mWidthHeightRate > 0) {
                cardImageTwoItemView.setWidthHeightRate(mWidthHeightRate);
            }
            return new ViewHolder(cardImageTwoItemView);
        }

        /**
         * Row r starts at item 2r and binds that item and the one after it; for example, row 2
         * binds items 4 and 5.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // 每行展示两个卡片
            int index = position * 2;
            ((CardImageTwoItemView) holder.itemView).bindData(mData, index);
        }

        @Override
        public int getItemCount() {
            return itemCount();
        }

        /**
         * Rounds up half of the capped size: 0 gives 0, 5 gives 3, and 9 is capped to 6, giving 3.
         */
        private int itemCount(){
            int size = mData == null ? 0 : mData.size();
            if (size > MAX_SIZE) {
                size = MAX_SIZE;
            }
            return size % 2 > 0 ? size / 2 + 1 : size / 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public interface OnItemClickListener<T extends ItemUrlProvider> {
        void onItemClick(T data, int position);
    }
}
