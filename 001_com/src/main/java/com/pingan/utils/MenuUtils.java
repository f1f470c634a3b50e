/*
 * Shows a dialog at the bottom of the screen that lists an optional title, the given entries, an
 * optional destructive entry and a localized cancel entry. It reports the tapped row to a
 * callback. AlertAdapter builds the rows. The click listener turns list positions into indexes
 * where the first entry is 0, then dismisses the dialog.
 */
package com.pingan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.R;

/**
 * 
 * 显示自定义样式的列表弹窗
 * 
 */
public final class MenuUtils {

    private MenuUtils() {
    }

    public static Dialog showMenu(Context context, String title,
            String[] items, String destructiveItem,
            final OnAlertSelectId onSelect) {
        return showMenu(context, title, items, destructiveItem, onSelect, null);
    }

    public static Dialog showMenu(Context context, final String title,
            String[] items, String destructiveItem,
            final OnAlertSelectId onSelect,
            DialogInterface.OnCancelListener onCancelListener) {

        // The cancel row is always added, with its text taken from the cancel string resource.
        String cancelStr = context.getString(R.string.cancel);

        final Dialog dialog = new Dialog(context,
                R.style.MMTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogBackgroud = (LinearLayout) inflater.inflate(
                R.layout.alert_dialog_menu_layout, null);
        // The minimum width is far larger than the window, so the content asks for as much width
        // as the window allows.
        dialogBackgroud.setMinimumWidth(10000);

        final ListView listView = (ListView) dialogBackgroud.findViewById(R.id.content_list);
        AlertAdapter alertAdapter;

        alertAdapter = new AlertAdapter(context, title, items,
                destructiveItem, cancelStr);
        listView.setAdapter(alertAdapter);
        listView.setDividerHeight(0);

        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView,
                    View view, int position, long rowId) {


                CrashTrail.getInstance().onItemClickEnter(view, position, MenuUtils.class);


                // the title row occupies position 0, so shift the index
                if (title != null && !title.equals("")) {
                    // With a title, indexes stay in sequence past the entries. Example: with a
                    // title, entries A and B and cancel, the cancel row at position 3 becomes
                    // index 2. AlertAdapter disables position 0, and this check stops a 0 from
                    // ever becoming -1.
                    if ((position - 1) >= 0) {
                        onSelect.onClick(position - 1);
                        dialog.dismiss();
                        listView.requestFocus();
                        return;
                    }
                }
                // Without a title, positions already equal indexes, and the destructive and cancel
                // rows follow the entries. Example: entries A and B plus cancel give cancel index
                // 2.
                onSelect.onClick(position);
                dialog.dismiss();
                listView.requestFocus();
            }
        };
        listView.setOnItemClickListener(listener);
        // Anchors the window to the bottom of the screen before the content is set and the dialog
        // is shown.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping outside cancels the dialog. The optional listener receives that cancel, and
        // onSelect is not called.
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        dialog.setContentView(dialogBackgroud);
        dialog.show();
        return dialog;

    }

    public interface OnAlertSelectId {
        void onClick(int index);
    }

    public interface OnMenuPickLisener {
        void onClick(int index);
    }
}
