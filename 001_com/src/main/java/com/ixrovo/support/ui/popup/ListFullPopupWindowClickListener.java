/*
 * Click listener that logs the click to CrashTrail, then calls popupWindow.handleClick, which
 * sends onDismiss and dismisses the popup.
 */
package com.ixrovo.support.ui.popup;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class ListFullPopupWindowClickListener implements View.OnClickListener {

    private ListFullPopupWindow popupWindow;
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ListFullPopupWindowClickListener.class);
        popupWindow.handleClick(v);
    }
}
