package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.views.widget.MedicineSmallHorn;

/**
 * The notice line of the old home page (booth APP_HOME_NOTICE): the notices scroll up one by one
 * like the shop's small horn; a tap opens the page of the notice shown.
 */
public class SyUpMarqueenNoticeView extends MedicineSmallHorn {
    private JigSawController mJigSawController;
    private boolean mFirst;

    public SyUpMarqueenNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJigSawController(JigSawController controller) {
        mJigSawController = controller;
    }

    /**
     * Marks the next notice list as a new one; setData always starts a new list from its first
     * notice.
     */
    public void setmFirst(boolean first) {
        mFirst = first;
    }
}
