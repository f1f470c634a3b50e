/*
 * Holds the views of one card row so a recycled row can be rebound without searching the view tree
 * again. The template adapter creates it once per inflated card layout, stores it as the row's tag
 * and fills its fields on every bind.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.modulemessage.R;

public class CardViewHolder {

    public ImageView flagIcon;
    public ImageView icon;
    public TextView name;
    public TextView pushTime;
    public ImageView cardImage;
    public TextView title;
    public TextView summary;
    public TextView actionText;
    public View actionView;

    public static CardViewHolder create(View view) {
        return new CardViewHolder(view);
    }

    public CardViewHolder(View view) {
        flagIcon = (ImageView) view.findViewById(R.id.cardFlagIcon);
        icon = (ImageView) view.findViewById(R.id.cardIcon);
        name = (TextView) view.findViewById(R.id.cardName);
        pushTime = (TextView) view.findViewById(R.id.pushTime);
        cardImage = (ImageView) view.findViewById(R.id.cardImg);
        title = (TextView) view.findViewById(R.id.cardTitle);
        summary = (TextView) view.findViewById(R.id.cardSummary);
        actionText = (TextView) view.findViewById(R.id.txtAction);
        // Kept as a plain View because only its click listener is set.
        actionView = view.findViewById(R.id.cardAction);
    }
}
