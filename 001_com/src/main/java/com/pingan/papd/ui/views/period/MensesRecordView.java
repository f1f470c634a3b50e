/*
 * Lays out symptom entries as clickable chips that wrap from row to row. updateViews measures each
 * name with an item's text paint and groups the chip views into rows that fit the screen width.
 * addItem2Container then turns each row into a horizontal LinearLayout inside the inflated root
 * container. Each chip carries its SymptomsEntity as a tag and is styled by its isCheck flag. A
 * click restyles the chip to the opposite state and hands the entity to the listener; the view
 * itself never changes isCheck, so the look and the flag stay in step only if the listener flips
 * it, as MensesSymptomsDialog.onItemClick does.
 */
package com.pingan.papd.ui.views.period;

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

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.period.MensesSymptomsDialog.SymptomsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class: 月经记录控件
 */
public class MensesRecordView extends RelativeLayout {
    /**
     * Static, so every instance shares it, and each initView overwrites it with six item margins.
     */
    private static int mMinItemWidth;
    private int mItemMargin;
    private int mItemPadding;
    private TextPaint mItemTextPaint;
    /**
     * Accumulates entries: setData appends to it and nothing clears it.
     */
    private List<SymptomsEntity> mKeywordList = new ArrayList<>();
    private OnItemMensesViewCheckListener mListener;
    private ViewGroup mRootContainer;
    /**
     * Row count of the last layout pass. createItemViewGroup reads it to give only the last row a
     * bottom margin, so it must be set before the rows are built.
     */
    private int mRowSize;

    @TargetApi(11)
    public MensesRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MensesRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MensesRecordView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.mRootContainer = (ViewGroup) View.inflate(getContext(), R.layout.menses_record_view_layout, null);
        // The root container fills the width and wraps its height; every row is added to it.
        addView(this.mRootContainer, new LayoutParams(-1, -2));
        this.mItemMargin = getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        this.mItemPadding = getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        mMinItemWidth = this.mItemMargin * 6;
        // The paint comes from a throwaway item TextView so that measured widths follow that
        // layout's text style.
        this.mItemTextPaint = ((TextView) View.inflate(getContext(), R.layout.menses_record_item_view, null).findViewById(R.id.menses_record_item_content)).getPaint();
    }

    public void setData(List<SymptomsEntity> list) {
        if (list != null) {
            this.mKeywordList.addAll(list);
            // Clearing happens only with a non-null list; updateViews then rebuilds the rows from
            // the whole accumulated list.
            this.mRootContainer.removeAllViews();
        }
        updateViews();
    }

    /**
     * Distributes the items into rows so that each row fits the screen width.
     */
    private void updateViews() {
        // Usable width is the screen minus one margin on each side.
        int maxLineWidth = (getScreenWidth() - this.mItemMargin) - this.mItemMargin;
        Map<Integer, List<View>> rowInfo = new HashMap<>();
        int lineWidth = maxLineWidth;
        int row = 0;
        
        for (int i = 0; i < this.mKeywordList.size(); i++) {
        	SymptomsEntity data = this.mKeywordList.get(i);
            String text = data.name;
            // An entry with an empty name gets no chip and takes no room in a row.
            if (!TextUtils.isEmpty(text)) {
                // Chip width is the text width plus padding on both sides, never below
                // mMinItemWidth.
                int textViewWidth = ((int) this.mItemTextPaint.measureText(text)) + (this.mItemPadding * 2);
                if (textViewWidth < mMinItemWidth) {
                    textViewWidth = mMinItemWidth;
                }
                // The fit test counts a margin on both sides, while a placed chip uses only its
                // width plus one margin. This matches addItem2Container, which gives each chip a
                // left margin and the last chip of a row a right one.
                int actualSize = this.mItemMargin + textViewWidth + this.mItemMargin;
                int actualLineWidth = lineWidth;
                List<View> lists = rowInfo.get(Integer.valueOf(row));
                // When an item overflows an empty row, it gets that row to itself and the row index
                // moves on, so addItem2Container finds a list for every key.
                if (actualSize > lineWidth) {
                    if (lists == null) {
                        lists = new ArrayList<>();
                        rowInfo.put(Integer.valueOf(row), lists);
                    }
                    if (lists.isEmpty()) {
                        lists.add(createItemTextView(data, i, row));
                        row++;
                        actualLineWidth = maxLineWidth - actualSize;
                    } else {
                        // The current row already holds chips, so this chip opens the next row and
                        // that row's budget is counted from a full line.
                        row++;
                        List<View> newLists = new ArrayList<>();
                        newLists.add(createItemTextView(data, i, row));
                        rowInfo.put(Integer.valueOf(row), newLists);
                        actualLineWidth = maxLineWidth - actualSize;
                    }
                } else {
                    // This is the first chip of a row reached through the fit branch, so the row's
                    // list is created and its budget reset to the full width.
                    if (lists == null) {
                        lists = new ArrayList<>();
                        rowInfo.put(Integer.valueOf(row), lists);
                        actualLineWidth = maxLineWidth;
                    }
                    lists.add(createItemTextView(data, i, row));
                    // Example on a 1080 px screen with margin 30 and padding 30: the usable width
                    // is 1020 and the minimum chip is 180. A 100 px name gives 160, which is
                    // raised to 180, so actualSize is 240. It fits, and the remaining width drops
                    // by 210 to 810, then 600, 390 and 180. A fifth such chip needs 240, more than
                    // 180, so it opens row 1 with 780 left.
                    actualLineWidth -= actualSize - this.mItemMargin;
                }
                lineWidth = actualLineWidth;
            }
        }
        // Row keys run from 0 without gaps, so the key count is the number of rows
        // addItem2Container iterates over. An empty list yields zero rows, and nothing is added.
        setRowSize(rowInfo.keySet().size());
        addItem2Container(rowInfo);
    }

    private int getScreenWidth() {
        return DisplayUtil.getScreenWidth(getContext());
    }

    private LinearLayout createItemViewGroup(int row) {
        LinearLayout itemViewGroup = new LinearLayout(getContext());
        itemViewGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Every row gets a top margin; only the last row also gets a bottom margin.
        if (row != getRowSize() - 1) {
            layoutParams.setMargins(0, this.mItemMargin, 0, 0);
        } else {
            layoutParams.setMargins(0, this.mItemMargin, 0, this.mItemMargin);
        }
        itemViewGroup.setLayoutParams(layoutParams);
        return itemViewGroup;
    }

    private View createItemTextView(SymptomsEntity data, int index, int row) {
        // The item is inflated without a parent, so it has no layout params until it is added to a
        // row.
        View layoutView = View.inflate(getContext(), R.layout.search_hot_keyword_item, null);
        TextView textView = (TextView) layoutView.findViewById(R.id.hot_keyword_item);
        textView.setText(data.name);
        if (data.isCheck) {
            textView.setBackgroundResource(R.drawable.bg_circle_radius_menses);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.bg_circle_radius_gray);
            textView.setTextColor(getContext().getResources().getColor(R.color.menses_text_default_color));
        }
        // The click handler reads this tag to get back to the entity.
        layoutView.setTag(data);
        return layoutView;
    }

    private void setRowSize(int rowSize) {
        this.mRowSize = rowSize;
    }

    private int getRowSize() {
        return this.mRowSize;
    }

    private void addItem2Container(Map<Integer, List<View>> rowInfo) {
        int rowSize = getRowSize();
        for (int j = 0; j < rowSize; j++) {
            List<View> views = rowInfo.get(Integer.valueOf(j));
            LinearLayout itemViewGroup = createItemViewGroup(j);
            for (int k = 0; k < views.size(); k++) {
                View itemView = views.get(k);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MensesRecordView.class);
                        // Styling follows the state before the toggle: a checked entity turns
                        // gray, and an unchecked one takes the menses background and white text.
                        // The listener is called afterwards to flip the flag. With no listener, or
                        // a tag that is not an entity, a click changes nothing.
                        if (MensesRecordView.this.mListener != null && (v.getTag() instanceof MensesSymptomsDialog.SymptomsEntity)) {
                        	MensesSymptomsDialog.SymptomsEntity data = (MensesSymptomsDialog.SymptomsEntity) v.getTag();
                            TextView textView = (TextView) v.findViewById(R.id.hot_keyword_item);
                            if (data.isCheck) {
                            	textView.setSelected(false);
                            } else {
                            	textView.setSelected(true);
                            }
                            if (data.isCheck) {
                                textView.setBackgroundResource(R.drawable.bg_circle_radius_gray);
                                textView.setTextColor(MensesRecordView.this.getContext().getResources().getColor(R.color.menses_text_default_color));
                            } else {
                                textView.setBackgroundResource(R.drawable.bg_circle_radius_menses);
                                textView.setTextColor(MensesRecordView.this.getContext().getResources().getColor(R.color.white));
                            }
                            MensesRecordView.this.mListener.onItemClick(data);
                        }
                    }
                });
                itemViewGroup.addView(itemView);
                // The params exist only after addView gives the parentless view LinearLayout
                // defaults, so this cast depends on the add coming first.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (k != views.size() - 1) {
                    p.setMargins(this.mItemMargin, 0, 0, 0);
                } else {
                    p.setMargins(this.mItemMargin, 0, this.mItemMargin, 0);
                }
                itemView.setLayoutParams(p);
            }
            this.mRootContainer.addView(itemViewGroup);
        }
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setOnItemViewClickListener(OnItemMensesViewCheckListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public interface OnItemMensesViewCheckListener {
        void onItemClick(SymptomsEntity symptomsEntity);
    }
}
