package com.ixrovo.modulevip.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The member-center card of the VIP mine page: the member's experience line and one line per
 * showcase of the APP_MINE_C_MEMBER_CENTER booth (title and summary).
 */
public class MemberCenterInfoView extends LinearLayout {

    public static class MemberData {
        public String title;
        public String summary;
        public String imgUrl;
    }

    private final TextView expView;
    private final LinearLayout itemsLayout;

    public MemberCenterInfoView(Context context) {
        this(context, null);
    }

    public MemberCenterInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        expView = new TextView(context);
        addView(expView);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(HORIZONTAL);
        addView(itemsLayout);
    }

    public void setExp(String exp) {
        expView.setText(exp);
    }

    public void setData(List<MemberData> memberDatas) {
        itemsLayout.removeAllViews();
        if (memberDatas == null) {
            return;
        }
        for (MemberData item : memberDatas) {
            TextView line = new TextView(getContext());
            line.setText(item.summary == null ? item.title : item.title + "\n" + item.summary);
            itemsLayout.addView(line, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
