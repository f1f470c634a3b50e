/*
 * Caches the views of a multi row: its large image, title mask, click area and a container for sub
 * rows. This lets the template adapter rebind a recycled row without new lookups; the holder is
 * built once per inflated layout and kept as its tag.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.modulemessage.R;
import com.ixrovo.support.ui.widget.RoundCornerImageView;

public class MultiViewHolder {
    public TextView timeView;
    public RoundCornerImageView bigImage;
    public TextView bigTitle;
    public RelativeLayout msgLayout;
    public LinearLayout subLayout;
    public View titleMask;
    public View clickLayout;

    public static MultiViewHolder create(View view, float radius) {
        return new MultiViewHolder(view, radius);
    }

    public MultiViewHolder(View view, float radius) {
        timeView = (TextView) view.findViewById(R.id.main_tv_time);
        bigImage = (RoundCornerImageView) view.findViewById(R.id.main_big_image);
        bigTitle = (TextView) view.findViewById(R.id.main_big_title);
        msgLayout = (RelativeLayout) view.findViewById(R.id.main_msg_layout);
        subLayout = (LinearLayout) view.findViewById(R.id.main_sub_layout);
        titleMask = view.findViewById(R.id.main_title_mask);
        clickLayout = view.findViewById(R.id.main_click_layout);
        // Sets the image's corner radii to radius, radius, 0 and 0 once, since the radius does not
        // change per item.
        bigImage.setCornerRadii(radius, radius, 0, 0);
    }
}
