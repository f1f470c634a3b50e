/*
 * A ListView drawn as overlapping cards: every constructor runs init, which keeps the context,
 * gives the list a negative divider height so adjacent rows overlap, and stores the screen
 * density. The two overrides only pass through to ListView.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;

import java.util.ArrayList;

public class AskCardsListView extends ListView {
    private Context context;
    private float mDensity;
    public AskCardsListView(Context context) {
        super(context);
        init(context);
    }

    public AskCardsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AskCardsListView(Context context, ArrayList<DoctorProfile> doctorProfiles){
        super(context);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        // negative divider height makes the cards overlap by a third of the screen height
        setDividerHeight(-context.getResources().getDisplayMetrics().heightPixels/3);
        // Density is the dp-to-pixel factor, so on a 2.0 screen 10dp is 20 pixels.
        mDensity = context.getResources().getDisplayMetrics().density;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
