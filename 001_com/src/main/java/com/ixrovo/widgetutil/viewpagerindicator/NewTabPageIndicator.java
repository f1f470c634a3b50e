package com.ixrovo.widgetutil.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tab row of the headline channels: a TabPageIndicator of a channel type whose tabs tell a
 * listener when a tab is tapped (a new tab: onTabSelected; the shown one: onTabReselected), and
 * whose tabs can be kept to a quarter of the screen's width each.
 */
public class NewTabPageIndicator extends TabPageIndicator {

    public interface OnTabReselectedListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    private ViewPager pager;
    private OnTabReselectedListener tabListener;
    private String type;
    private boolean maxTabWidthLimit = true;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            int current = pager.getCurrentItem();
            pager.setCurrentItem(index);
            if (tabListener != null) {
                if (current == index) {
                    tabListener.onTabReselected(index);
                } else {
                    tabListener.onTabSelected(index);
                }
            }
        }
    };

    public NewTabPageIndicator(Context context) {
        super(context);
    }

    public NewTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setMaxTabWidthLimit(boolean limit) {
        this.maxTabWidthLimit = limit;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        pager = view;
        super.setViewPager(view);
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        int maxWidth = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setOnClickListener(tabClickListener);
            if (maxTabWidthLimit) {
                tab.setMaxWidth(maxWidth);
                tab.setSingleLine(true);
            }
        }
    }
}
