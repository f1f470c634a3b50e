/*
 * Static size helpers for the drugstore grid, all derived from the screen width and divider
 * dimensions. calculateItemSize gives a half-screen cell with a fixed aspect ratio and an even
 * height, which DrugstoreDelegate uses as the merged item's height. calculateHalfItemSize splits
 * that height in two around one divider, and calculateThreeImageWidth gives a quarter-screen width
 * that DrugstoreDelegate uses as each row's height.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

public class ViewCalculateUtil {

    /**
     * 计算GridLayoutManager布局下子元素的尺寸
     *
     * @return width * height
     */
    public static Point calculateItemSize(Context context) {
        int space = (int) context.getResources().getDimension(R.dimen.drug_layout_item_divider);
        // One divider is taken off the width before halving, leaving a gap between two columns.
        int itemWidth = (DisplayUtil.getScreenWidth(context) - space) / 2; //2列分割，宽平分

        // An odd height is bumped up to even; a width of 540 gives 540 / 1.1363636 ≈ 475.2, which
        // rounds to 475 and becomes 476.
        int itemHeight = Math.round(itemWidth / 1.1363636f);
        if (itemHeight % 2 == 0) {
            return new Point(itemWidth, itemHeight);

        } else {
            itemHeight++;
            return new Point(itemWidth, itemHeight);
        }
    }

    public static Point calculateHalfItemSize(Context context) {
        int space = (int) context.getResources().getDimension(R.dimen.drug_layout_item_divider);
        Point point = calculateItemSize(context);
        // For a cell height of 476 and a 10 px divider this gives (476 - 10) / 2 = 233.
        return new Point(point.x, (point.y - space) / 2);
    }


    public static int calculateThreeImageWidth(Context context){
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int paddingSpce = (int) context.getResources().getDimension(R.dimen.dp_1);
        // Three gaps are taken off for four columns before dividing; with a 1080 px screen and
        // dp_1 resolving to 3 px this is (1080 - 9) / 4 = 267, with integer division dropping the
        // remainder.
        int width = (screenWidth - paddingSpce * 3) / 4;
        Log.d("ViewCalculateUtil", "calculateThreeImageViewWidth: width=" + width + ", paddingSpce=" + paddingSpce);
        return width;
    }
}
