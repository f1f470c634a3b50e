/*
 * Shows one row of share targets (icon plus name) and reports which one was tapped. setData copies
 * the given ShareObject list into shareObjects, builds a fresh SnsListAdapter over it and asks the
 * adapter for one view per position, which is added straight into a LinearLayout rather than a
 * list widget. Each item's click handler looks up shareObjects by its position and passes that
 * object to the listener set with setOnViewClickListener.
 */
package com.pingan.papd.sns.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.ShareObject;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交分享的view
 */
public class SnsShareView extends RelativeLayout {

    // 分享对应的图标
    private static final int[] shareIcons = {
            R.drawable.login_jkq_nor,
            R.drawable.login_wx_nor,
            R.drawable.login_pyq_nor,
            R.drawable.login_wb_nor,
            R.drawable.icon_message,
    };

    /**
     * Inner LinearLayout from the inflated layout; item views are added to and cleared from it
     * directly.
     */
    private LinearLayout shareContainer;

    /**
     * Optional listener; while it is null, taps on items are ignored.
     */
    private OnViewClickListener clickListener;
    /**
     * Same list instance the click handlers read by position, so it must stay in step with the
     * item views in shareContainer.
     */
    private List<ShareObject> shareObjects = new ArrayList<>();
    /**
     * The adapter made in initView has no items; setData replaces it before any item view is
     * created.
     */
    private SnsListAdapter shareAdapter;

    public SnsShareView(Context context) {
        super(context);
        initView();
    }


    public SnsShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SnsShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        shareContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sns_share_view, this).findViewById(R.id.sns_share_ll);
        // Keeps the row from collapsing below the avatar dimension before setData has added any
        // items.
        shareContainer.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.user_avtar_hw));
        shareAdapter = new SnsListAdapter(getContext());
    }

    /**
     * Only requests a redraw; layout is not requested here.
     */
    private void refresh(){
        invalidate();
    }

    /**
     * A null list is ignored and leaves the current items; an empty list clears them all.
     */
    public void setData(List<ShareObject> dataList) {
        if (dataList != null) {
            shareObjects.clear();
            // Views are removed before new ones are added so repeated calls never stack old items.
            shareContainer.removeAllViews();
            shareObjects.addAll(dataList);
            shareAdapter = new SnsListAdapter(getContext(), shareObjects);
            for (int i = 0;i < shareObjects.size(); i++) {
                // Each view is requested with no convertView and no parent, so every position gets
                // a newly inflated item.
                View v = shareAdapter.getView(i, null, null);
                shareContainer.addView(v);
            }
            refresh();
        }

    }


    public class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context) {
            super(context);
        }

        /**
         * Sizes the list as if every item were as wide as item 0: with item 0 measured at 120 px
         * and 5 items, the width spec becomes 600 px in the caller's width mode and the height
         * spec becomes item 0's height.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int itemNum = getItemCount();
            // With no items there is no view to measure, so the default measuring is used.
            if (itemNum == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                return;
            }
            View child = recycler.getViewForPosition(0);
            if (child != null) {
                measureChild(child, widthSpec, heightSpec);
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                int totalWidth = measuredWidth * itemNum;
                super.onMeasure(recycler, state, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.getMode(widthSpec)), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.getMode(heightSpec)));
            }
        }
    }

    class SnsListAdapter extends BaseListAdapter {

        public SnsListAdapter(Context context) {
            super(context);
        }

        public SnsListAdapter(Context context, List<ShareObject> items) {
            super(context, items);
        }

        @Override
        public View createView(int position, LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.sns_share_item_view, null);
        }

        @Override
        public HallDoctorViewHolder createViewHolder(int position, View view) {
            HallDoctorViewHolder viewHolder = new HallDoctorViewHolder();
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_share_dlg_item);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.sns_icon);
            viewHolder.nameView = (TextView) view.findViewById(R.id.sns_name);
            // The listener keeps the position passed to createViewHolder, so a tap reports the
            // ShareObject at that index in shareObjects.
            viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SnsShareView.class);
                    if (clickListener != null) {
                        clickListener.onShareObjectClick(shareObjects.get(position));
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void bindView(int position, Object itemData, ViewHolder holder) {
            bindShareItem(position, (ShareObject) itemData, (HallDoctorViewHolder) holder);
        }

        /**
         * shareType is the index into both the sns_share string array and shareIcons, so the two
         * must list targets in the same order.
         */
        public void bindShareItem(int position, ShareObject item, HallDoctorViewHolder holder) {
            if (item != null && item.shareType >= 0) {
                String[] shareString = getResources().getStringArray(R.array.sns_share);
                // A shareType at or beyond the string array's length leaves the item's name and
                // icon as inflated.
                if (shareString.length <= item.shareType) {//防护
                    return;
                }
                holder.nameView.setText(shareString[item.shareType]);
                holder.iconView.setImageResource(shareIcons[item.shareType]);
            }
        }

        public class HallDoctorViewHolder extends ViewHolder {
            LinearLayout itemLayout;
            ImageView iconView;
            TextView nameView;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnViewClickListener {
        public void onShareObjectClick(ShareObject shareObject);
    }
}
