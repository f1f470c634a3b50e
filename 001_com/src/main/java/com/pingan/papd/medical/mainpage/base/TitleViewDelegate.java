/*
 * Base for title-row delegates. It holds the row view, its context, the bound module and two
 * callback slots, and calls initViews from the constructor so subclasses can look up their views.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;
import android.view.View;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

public class TitleViewDelegate {
    protected Context context;
    protected View itemView;
    protected DCWidgetModuleInfo moduleInfo;
    protected OnEventListener eventListener;
    protected OnItemClickListener itemClickListener;

    public TitleViewDelegate(View itemView) {
        this.itemView = itemView;
        context = itemView.getContext();
        // Runs before subclass field initializers, so overriding classes must not initialize the
        // fields that initViews assigns.
        initViews();
    }

    protected void initViews() {

    }

    public void setModuleInfo(DCWidgetModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(DCWidgetModuleInfo moduleInfo);
    }

    public interface OnEventListener {
        void onEvent(DCWidgetModuleInfo moduleInfo);
    }
}
