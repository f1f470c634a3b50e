/*
 * A full-screen popup that lists option titles from a React Native options map, with one entry
 * optionally moved into a separate cancel button. It reports the chosen entry's index in the
 * original options array to a JS callback. show stores the callback and the indices in fields,
 * displays the window at the bottom of the activity, and then gives the remaining titles to
 * SheetListAdapter. A tap on a row or on the cancel button reads those fields, invokes the
 * callback and dismisses the sheet. The view is built once, in the constructor, so one instance
 * can be shown again and again.
 */
package com.ixrovo.reactnative.consult.kit.view.sheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.R;

import java.util.ArrayList;

@Instrumented
public class ActionSheet extends PopupWindow implements View.OnClickListener {
    private TextView cancelButton;
    private ListView listView;
    private SheetListAdapter adapter;
    /**
     * Replaced on each show call that passes its null check. Each tap path invokes it at most once
     * before dismissing.
     */
    private Callback callback;
    /**
     * The destructive index, or the cancel index when no destructive index was given; -1 when
     * neither was given.
     */
    private int destructiveIndex = -1;
    /**
     * Index reported when the cancel button is tapped; -1 when no cancel index was given.
     */
    private int cancelIndex = -1;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrashTrail.getInstance().onItemClickEnter(view, position, ActionSheet.class);
            // position counts only the listed items, which exclude a removed cancel entry, so
            // positions at or after the cancel index are shifted up by one.
            if (null != callback) {
                callback.invoke(cancelIndex >= 0 && position >= cancelIndex ? position + 1 : position);
            }

            dismiss();
        }
    };

    public ActionSheet(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        initView(reactApplicationContext);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.m_rnc_kit_action_sheet, null);
        listView = (ListView) view.findViewById(R.id.actionSheetListView);
        listView.setOnItemClickListener(itemClickListener);

        adapter = new SheetListAdapter(context);
        listView.setAdapter(adapter);

        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        this.setContentView(view);

        // Matching the parent in both directions makes the dim backdrop cover the whole window.
        // Being focusable lets the popup take focus, so the back key closes it.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }


    /**
     * Does nothing when the activity or the options map is null. If the map has no "options" key,
     * only the callback is stored and nothing is shown.
     */
    public void show(Activity activity, ReadableMap options, Callback callback) {
        if (activity == null || options == null) {
            return;
        }
        this.callback = callback;
        if (options.hasKey("options")) {
            ReadableArray actionSheetOptions = options.getArray("options");
            int optionCount = actionSheetOptions.size();

            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < optionCount; i++) {
                items.add(actionSheetOptions.getString(i));
            }

            int cancelButtonIndex = -1;
            if (options.hasKey("cancelButtonIndex")) {
                cancelButtonIndex = options.getInt("cancelButtonIndex");
                // An index past the end is clamped to the last entry: with three options and
                // cancelButtonIndex 7, index 2 is removed and used.
                if (cancelButtonIndex >= optionCount) {
                    cancelButtonIndex = optionCount - 1;
                }
                // The entry is removed even when its title is empty, so the list never shows it.
                // In that case the button is hidden, but cancelIndex still points at the entry.
                String cancelButtonTitle = items.remove(cancelButtonIndex);
                if (!TextUtils.isEmpty(cancelButtonTitle)) {
                    cancelButton.setText(cancelButtonTitle);
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            // For example, with options ["Cancel", "A", "B"] and cancelButtonIndex 0, the list
            // shows A and B, and a tap on row 0 reports 1.
            cancelIndex = cancelButtonIndex;
            if (options.hasKey("destructiveButtonIndex")) {
                destructiveIndex = options.getInt("destructiveButtonIndex");
            } else {
                // Without destructiveButtonIndex, the cancel index stands in, or -1 if none was
                // given.
                destructiveIndex = cancelButtonIndex;
            }

            // The decor view supplies the activity's window for the popup to attach to.
            View view = activity.getWindow().getDecorView();
            if (null != view) {
                this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

            // The titles are set after the popup is shown. setItems calls notifyDataSetChanged, so
            // the visible list refreshes and any titles from an earlier show are replaced.
            adapter.setItems(items);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ActionSheet.class);
        if (v == cancelButton) {
            if (null != callback) {
                // Reports the cancel index.
                callback.invoke(cancelIndex);
            }
            dismiss();
        }
    }
}
