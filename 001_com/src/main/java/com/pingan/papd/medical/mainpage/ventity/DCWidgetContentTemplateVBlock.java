/*
 * One block of a template-V widget. It is a grid of items with a ratio value, row and column
 * counts, and flags for lines inside the grid.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

public class DCWidgetContentTemplateVBlock {

    public float hwRatio;
    /**
     * rows and cols are boxed, so they stay null when never set, unlike the primitive fields.
     */
    public Integer rows;
    public Integer cols;
    public List<DCWidgetContentTemplateVItem> items;

    // 格子内，是否有横竖线
    public boolean ihLine;
    public boolean ivLine;

    @Override
    public String toString() {
        return "DCWidgetContentTemplateVBlock{" +
                "hwRatio=" + hwRatio +
                ", rows=" + rows +
                ", cols=" + cols +
                ", items=" + items +
                ", ihLine=" + ihLine +
                ", ivLine=" + ivLine +
                '}';
    }
}
