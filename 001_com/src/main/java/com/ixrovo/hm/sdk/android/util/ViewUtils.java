/*
 * Sizes a ListView to the summed height of every adapter row plus the dividers between them, and
 * writes that total into the view's layout params.
 */
package com.ixrovo.hm.sdk.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtils {
    /**
     * 计算并设置ListView的实际高度
     * */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if(adapter != null){
            int totalHeight = 0;
            for(int i=0; i < adapter.getCount(); i++){
                View listItem = adapter.getView(i, null, listView);
                if(listItem != null) {
                    // A 0 measure spec is UNSPECIFIED with size 0, so each row reports its natural
                    // height regardless of the list's width.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Three rows of 40 with a 2-pixel divider give 120 + 2*2 = 124; max keeps an empty
            // list at zero dividers. The view must already have layout params.
            params.height = totalHeight + listView.getDividerHeight() * Math.max(listView.getCount() - 1, 0);
            listView.setLayoutParams(params);
        }
    }

}
