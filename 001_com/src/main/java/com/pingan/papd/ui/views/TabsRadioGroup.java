package com.pingan.papd.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons as the tabs of a view pager: a checked tab shows its page, a page
 * turned to checks its tab.
 */
public class TabsRadioGroup extends RadioGroup {
    private ViewPager viewPager;

    public TabsRadioGroup(Context context) {
        super(context);
    }

    public TabsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        this.viewPager = pager;
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).getId() == checkedId && viewPager.getCurrentItem() != i) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getChildCount() && getChildAt(position) instanceof RadioButton) {
                    ((RadioButton) getChildAt(position)).setChecked(true);
                }
            }
        });
    }
}
