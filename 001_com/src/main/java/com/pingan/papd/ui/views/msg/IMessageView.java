package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Row contract: a view-type number and a recyclable row view.
 */
public interface IMessageView {
    public int getViewType();

    public View getView(LayoutInflater inflater, View view);
}
