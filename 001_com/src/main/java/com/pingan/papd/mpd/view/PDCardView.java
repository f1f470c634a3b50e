package com.pingan.papd.mpd.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.papd.R;

public class PDCardView extends LinearLayout{


    /**
     * This constructor passes style 0 to the three-argument constructor, so it gets the orientation
     * and inflation done there.
     */
    public PDCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pd_main_page_item_top_card, this, true);
    }

}
