/*
 * Caches the time, optional icon, title and content views of a ticket row, so the template adapter
 * can rebind a recycled row; contentText also gets its line limit and gravity set on each bind.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.modulemessage.R;

public class TicketViewHolder {
    public TextView timeView;
    public ImageView icon;
    public TextView titleText;
    public TextView contentText;

    public static TicketViewHolder create(View view) {
        return new TicketViewHolder(view);
    }

    public TicketViewHolder(View view) {
        timeView = (TextView) view.findViewById(R.id.tv_time);
        icon = (ImageView) view.findViewById(R.id.imgIcon);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        contentText = (TextView) view.findViewById(R.id.txtContent);
    }
}
