/*
 * Caches the time, image, text and click area of a single template row for reuse across binds; it
 * is created once per inflated layout.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixrovo.modulemessage.R;
import com.ixrovo.support.ui.widget.RoundCornerImageView;

public class SingleViewHolder {

    public TextView timeView;
    public RoundCornerImageView image;
    public TextView messageText;
    public View readMore;
    public View clickLayout;

    public static SingleViewHolder create(View view, float radius) {
        return new SingleViewHolder(view, radius);
    }

    public SingleViewHolder(View view, float radius) {
        timeView = (TextView) view.findViewById(R.id.tv_time);
        image = (RoundCornerImageView) view.findViewById(R.id.iv_msg_image);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        readMore = view.findViewById(R.id.ll_read_more);
        clickLayout = view.findViewById(R.id.click_layout);
        // Corner radii are applied here, once per layout, as radius, radius, 0 and 0.
        image.setCornerRadii(radius, radius, 0, 0);
    }
}
