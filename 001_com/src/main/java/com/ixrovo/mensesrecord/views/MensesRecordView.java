/*
 * Lays out symptom names as clickable chips in wrapped rows. setData appends entities; layoutItems
 * measures each name with a text paint borrowed from a template item and assigns chips to numbered
 * rows that fit the screen width; addRowsToContainer then builds one horizontal LinearLayout per
 * row inside the inflated container. A tap restyles the chip and passes its SymptomsEntity to the
 * registered listener; the view itself never changes the checked flag.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.utils.ScreenSize;
import com.ixrovo.mensesrecord.views.MensesSymptomsDialog.SymptomsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MensesRecordView extends RelativeLayout {

    /**
     * The number of rows from the last layout pass. createRow reads it to give the final row a
     * bottom margin, so it must be set before any rows are built.
     */
    private int rowCount;

    private int  itemMargin;
    private int  itemPadding;

    /**
     * Static, so it is shared by all instances and rewritten by each instance's initViews.
     */
    private static int itemMinWidth;
    private TextPaint textPaint;


    /**
     * Grows with each setData call; the entries are the caller's entity objects, not copies.
     */
    private List<SymptomsEntity> symptoms = new ArrayList<SymptomsEntity>();
    private ViewGroup container;


    private OnItemMensesViewCheckListener itemClickListener;


    public MensesRecordView(Context context) {
        super(context);
        initViews();
    }

    public MensesRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MensesRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }




    private void initViews(){

        container = (ViewGroup) View.inflate(getContext(), R.layout.menses_record_view_layout, null);
        // The container fills this view's width, and rows are added to it rather than to this
        // layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(container, layoutParams);

        itemMargin = getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.margin_10dp);
        // Chips are never narrower than six margins, e.g. 180 px when the margin is 30 px.
        itemMinWidth = itemMargin * 6;

        // This template is inflated only to borrow its text paint for measuring; the chips
        // themselves come from search_hot_keyword_item.
        View templateView = View.inflate(getContext(), R.layout.menses_record_item_view, null);
        TextView contentTv = (TextView) templateView.findViewById(R.id.menses_record_item_content);
        textPaint = contentTv.getPaint();

    }


    public void setData(List<SymptomsEntity> data) {
        // Non-null data is appended rather than swapped in, and the container is cleared before
        // the rows are rebuilt; a null argument adds nothing but still runs layoutItems.
        if (data != null) {
            symptoms.addAll(data);
            container.removeAllViews();
        }
        layoutItems();
    }

    private void layoutItems() {
        // The usable width is the screen width minus one margin on each side, e.g. 1080 - 30 - 30
        // = 1020 px.
        int rowWidth = getScreenWidth() - itemMargin - itemMargin;
        int sumRemainWidth = rowWidth;
        int row = 0;

        Map<Integer, List<View>> maps = new HashMap<>();
        List<View> addViews = null;

        for (int index = 0 ; index < symptoms.size(); index ++) {
            SymptomsEntity item = symptoms.get(index);
            String content = item.name;
            // Entities with no name get no chip and use up no row space.
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            addViews = maps.get(row);
            int itemWidth = (int) textPaint.measureText(content) + itemPadding * 2; //文字宽度加上item自身padding
            if(itemWidth < itemMinWidth){
                itemWidth = itemMinWidth;
            }
            // Example with a 30 px margin and padding: a 100 px name becomes 160 px, is raised to
            // the 180 px minimum, and takes 240 px once both side margins are included.
            int itemActureWidth = itemWidth + itemMargin * 2; //包括左右边距

            //判断剩下的宽度是否满足当前view的宽度
            if (itemActureWidth > sumRemainWidth) { //当前行换行
                // If the current row has nothing in it yet, the chip goes there alone even when it
                // is wider than the row, and the row index advances; otherwise the chip opens the
                // next row. Either way the row keys stay consecutive from 0, because the index
                // only ever moves by one and the next chip creates that row's list.
                if (addViews == null) {
                    addViews = new ArrayList<>();
                    maps.put(row, addViews);
                }
                if (addViews.isEmpty()) {
                    addViews.add(createItemView(item, index, row));
                    row++;
                    sumRemainWidth = rowWidth - itemActureWidth; // 内容宽度充满一行，重置剩余宽度

                }else {
                    row++;
                    addViews = new ArrayList<>();
                    addViews.add(createItemView(item, index, row));
                    maps.put(row,addViews);
                    sumRemainWidth = rowWidth - itemActureWidth; // 新起一行，重置剩余宽度
                }

            } else {
                if (addViews == null) {
                    addViews = new ArrayList<>();
                    maps.put(row,addViews);
                    sumRemainWidth = rowWidth;
                }
                addViews.add(createItemView(item, index, row));
                // Neighbouring chips share one margin in this budget: after the 240 px chip, a
                // 1020 px row has 1020 - 240 + 30 = 810 px left.
                sumRemainWidth = sumRemainWidth - itemActureWidth + itemMargin;
            }


        }

        // The row count is stored before the rows are built, because createRow compares against
        // it.
        setRowSize(maps.keySet().size());
        addRowsToContainer(maps);
    }

    private int getScreenWidth(){
        return ScreenSize.getScreenWidth(getContext());
    }


    private LinearLayout createRow(int rowIndex) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets a top margin; only the last row also gets a bottom margin.
        if (rowIndex != getRowSize() -1) {
            params.setMargins(0, itemMargin, 0, 0);
        }else {
            params.setMargins(0, itemMargin, 0, itemMargin);
        }
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    private View createItemView(SymptomsEntity item, int index, int row) {
        View itemContaienrView = View.inflate(getContext(), R.layout.search_hot_keyword_item, null);
        TextView itemTextView = (TextView) itemContaienrView.findViewById(R.id.hot_keyword_item);
        itemTextView.setText(item.name);
        if (item.checked) {
            itemTextView.setBackgroundResource(R.drawable.bg_circle_radius_menses);
            itemTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            itemTextView.setBackgroundResource(R.drawable.bg_circle_radius_gray);
            itemTextView.setTextColor(getContext().getResources().getColor(R.color.menses_text_default_color));
        }
        // The tag carries the entity so the click handler can find it.
        itemContaienrView.setTag(item);
        return itemContaienrView;
    }

    private void setRowSize(int rowSize) {
        this.rowCount = rowSize;

    }

    private int getRowSize() {
        return rowCount;
    }

    private void addRowsToContainer(Map<Integer, List<View>> maps) {
        int k = getRowSize();

        for (int i = 0 ; i < k ; i++) {
            // Keys run from 0 to k - 1, as layoutItems builds them, so each lookup returns a list.
            List<View> children = maps.get(i);
            LinearLayout parent = createRow(i);
            for (int j = 0; j < children.size(); j ++) {
                View linerView = children.get(j);
                linerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MensesRecordView.class);
                        // Clicks do nothing until a listener has been set.
                        if (itemClickListener != null && v.getTag() instanceof SymptomsEntity) {
                             SymptomsEntity item = (SymptomsEntity) v.getTag();
                             TextView itemTextView = (TextView) v.findViewById(R.id.hot_keyword_item);
                             // The styling is chosen from the state before the tap: a checked chip
                             // turns gray and an unchecked one takes the menses style. The
                             // listener called afterwards is what flips checked.
                             if (item.checked) {
                                 itemTextView.setSelected(false);
                             }else {
                                 itemTextView.setSelected(true);
                             }

                            if (item.checked) {
                                itemTextView.setBackgroundResource(R.drawable.bg_circle_radius_gray);
                                itemTextView.setTextColor(getContext().getResources().getColor(R.color.menses_text_default_color));
                            }else {
                                itemTextView.setBackgroundResource(R.drawable.bg_circle_radius_menses);
                                itemTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                            }

                            itemClickListener.onItemClick(item);
                        }
                    }
                });
                // The chip must be added before its layout params are read, since addView gives it
                // the LinearLayout params needed by the cast below.
                parent.addView(linerView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linerView.getLayoutParams();
                // Every chip gets a left margin and the last one also gets a right margin, which
                // matches the one-margin spacing counted in layoutItems.
                if (j != children.size() - 1) {

                    params.setMargins(itemMargin, 0, 0, 0);
                }else {
                    params.setMargins(itemMargin, 0, itemMargin, 0);
                }
                linerView.setLayoutParams(params);
            }
            container.addView(parent);
        }
    }


    /**
     * 设置点击事件监听
     * @param listener
     */
    public void setOnItemViewClickListener(OnItemMensesViewCheckListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Measure and layout are passed to RelativeLayout unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    public interface OnItemMensesViewCheckListener{
        void onItemClick(SymptomsEntity item);
    }


}
