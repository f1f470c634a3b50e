/*
 * Row-tap listener that logs the tapped view and position to CrashTrail. It then passes all four
 * arguments to popupWindow.handleItemClick, which reports the position and dismisses the popup.
 */
package com.ixrovo.support.ui.popup;

import android.view.View;
import android.widget.AdapterView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class ListFullPopupWindowItemClickListener implements AdapterView.OnItemClickListener {

    private ListFullPopupWindow popupWindow;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ListFullPopupWindowItemClickListener.class);
        popupWindow.handleItemClick(parent, view, position, id);
    }
}
