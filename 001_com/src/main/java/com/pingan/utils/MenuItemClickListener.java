/*
 * Passes a list row click to a pick listener with the position unchanged, then dismisses the
 * dialog and returns focus to the list. All three fields must be set before the first click, or
 * onItemClick throws a NullPointerException.
 */
package com.pingan.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    MenuUtils.OnMenuPickLisener pickListener;
    Dialog dialog;
    ListView listView;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        CrashTrail.getInstance().onItemClickEnter(view, position, MenuUtils.class);
        pickListener.onClick(position);
        dialog.dismiss();
        listView.requestFocus();
    }
}
