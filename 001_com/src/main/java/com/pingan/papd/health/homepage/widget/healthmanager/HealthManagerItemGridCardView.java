/*
 * Stacks rows of paired ad creatives vertically and keeps a list of row views in the same order as
 * its children. setData stores the matched ad, trims or adds rows to match the line count, sets
 * its own height from that count, binds each row to its pair, and then pushes the width-to-height
 * ratio into every row. The line count is the number of creatives, capped at four, halved with
 * integer division, so at most two rows appear and an odd leftover creative is not shown.
 */
package com.pingan.papd.health.homepage.widget.healthmanager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpretation:  健康管家内容区域
 */
public class HealthManagerItemGridCardView extends LinearLayout {
    /**
     * Row i shows creatives 2i and 2i + 1.
     */
    private List<ADCardImageTwoItemView> rows;
    private ADNewModel.Api_ADROUTER_AdMatched adMatched;
    /**
     * Default ratio; the parent view replaces it before any data arrives.
     */
    private float itemWidthHeightRate = 1.8f;

    public HealthManagerItemGridCardView(Context context) {
        super(context);
        init();
    }

    public HealthManagerItemGridCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthManagerItemGridCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 加载布局并初始化行列表
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_health_manager_card_view, this, true);
        rows = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemWidthHeightRate(float itemWidthHeightRate) {
        this.itemWidthHeightRate = itemWidthHeightRate;
    }

    public void setData(ADNewModel.Api_ADROUTER_AdMatched adMatched) {
        // A null ad keeps the previous one, and the height, binding and ratio steps below still
        // run on it.
        if (adMatched == null) {

        } else {
            this.adMatched = adMatched;
            // Zero lines removes every child, including views from the inflated layout. One or two
            // lines resizes the row list to match.
            switch (getLineCount()) {
                case 0:
                    rows.clear();
                    removeAllViews();
                    break;
                case 1:
                case 2:
                case 3:
                    // 根据行数增减行
                    // remove
                    removeExtraRows(rows, this, getLineCount());
                    // add missing rows
                    addMissingRows(rows, this, getContext(), getLineCount());
                    break;
                default:
                    break;
            }
        }
        // 单行高度: width/widthHeightRate
        // 计算高度并且设定
        updateLayoutHeight();
        // 更新view数据
        bindRows();
        // Applied after binding so that each row recomputes the widths of cells it has just
        // created.
        if (itemWidthHeightRate > 0) {// 更新每个item view的宽高比
            for (ADCardImageTwoItemView row : rows) {
                row.setWidthHeightRate(itemWidthHeightRate);
            }
        }
    }

    /**
     * 绑定每行数据
     */
    private void bindRows() {
        // Row 0 gets indexFrom 0 (creatives 0 and 1), and row 1 gets indexFrom 2 (creatives 2 and
        // 3).
        for (int i = 0; i < getLineCount(); i++) {
            rows.get(i).bindAd(adMatched, i * 2);
        }
    }


    /**
     * 更新当前view的高度
     */
    private void updateLayoutHeight() {
        // Lines times the cell height plus one dp_7 gap between rows: 2 rows of 273 with a 21px
        // gap give 567.
        int lineCount = getLineCount();
        ViewGroup.LayoutParams param = getLayoutParams();
        param.height = lineCount * ADCardImageTwoItemView.getItemHeight(getContext(), itemWidthHeightRate)
                + (lineCount - 1) * getResources().getDimensionPixelSize(R.dimen.dp_7);
        setLayoutParams(param);
        requestLayout();
    }

    /**
     * @return 返回目前应该显示的行数
     */
    private int getLineCount() {
        // Five creatives are capped at 4, giving 2 lines; three give 1 line, and the third
        // creative is not shown.
        int itemSize = 0;
        if (adMatched != null && adMatched.creatives != null)
            itemSize = adMatched.creatives.size();
        if (itemSize > 4)
            itemSize = 4;
        return itemSize / 2;
    }


    /**
     * 移除数量greenLineCount后，剩余的Row
     *
     * @param rows         to be adjusted
     * @param gridView     container of the rows
     * @param greenLineCount only these rows will be left;
     */
    protected static void removeExtraRows(List<ADCardImageTwoItemView> rows,
                                          LinearLayout gridView,
                                          int greenLineCount) {
        // Always removes the entry at index greenLineCount, so the tail goes and the first rows
        // keep their bound views.
        if (rows == null || gridView == null || rows.size() <= greenLineCount) {
            return;
        }
        while (rows.size() > greenLineCount) {
            gridView.removeView(rows.get(greenLineCount));
            rows.remove(rows.get(greenLineCount));
        }
    }

    /**
     * Add missing rowView
     *
     * @param greenLineCount only these rows will be left;
     */
    protected static void addMissingRows(List<ADCardImageTwoItemView> rows,
                                         LinearLayout gridView,
                                         Context context,
                                         int greenLineCount) {
        // New rows are appended to both the container and the list, so the two stay in the same
        // order.
        if (rows == null || gridView == null || rows.size() >= greenLineCount) {
            return;
        }
        while (rows.size() < greenLineCount) {
            ADCardImageTwoItemView rv = new ADCardImageTwoItemView(context);
            gridView.addView(rv);
            rows.add(rv);
        }
    }

    /**
     * True once there are at least two creatives.
     */
    public boolean hasRows() {
        return getLineCount() >= 1;
    }
}
