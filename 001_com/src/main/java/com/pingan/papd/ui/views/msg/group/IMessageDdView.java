/*
 * The adapter uses this contract to get a row's view type and to build or rebind its item view.
 */
package com.pingan.papd.ui.views.msg.group;

import android.view.LayoutInflater;
import android.view.View;

public interface IMessageDdView {

    /** 获取当前view的ViewType */
    int getViewType();

    /** 获取当前view对应的 ListItem View */
    View getView(LayoutInflater inflater, View convertView);
}
