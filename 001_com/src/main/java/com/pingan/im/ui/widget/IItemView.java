package com.pingan.im.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a chat list: its view type and its view.
 */
public interface IItemView extends Comparable {

    int getViewType();

    View getView(LayoutInflater inflater, View convertView);

    void setClickable(boolean clickable);
}
