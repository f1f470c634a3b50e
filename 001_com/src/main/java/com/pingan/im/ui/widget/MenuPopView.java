package com.pingan.im.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.sharemodule.entity.MenuMoreItem;
import com.pingan.im.core.ImUIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of the chat title bar: a drop-down list of items under the button that opens
 * it. A tapped item closes the menu and hands its command (ImUIManager.CMD_BTN_*, found from the
 * item's text) to the callback.
 */
public class MenuPopView extends PopupWindow {

    public interface MenuCallback {
        void onCallback(int command);
    }

    private final Context context;
    private final LinearLayout listLayout;
    private final MenuCallback callback;

    public MenuPopView(Context context, List<MenuMoreItem> items, MenuCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        setContentView(listLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notify(items);
    }

    /** One item per label; null for no labels. */
    public static List<MenuMoreItem> arrayToMenuItemList(String[] labels) {
        if (labels == null || labels.length == 0) {
            return null;
        }
        List<MenuMoreItem> items = new ArrayList<MenuMoreItem>();
        for (String label : labels) {
            MenuMoreItem item = new MenuMoreItem();
            item.itemText = label;
            items.add(item);
        }
        return items;
    }

    /** Shows the items given in place of the current ones. */
    public void notify(List<MenuMoreItem> items) {
        listLayout.removeAllViews();
        if (items == null) {
            return;
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final MenuMoreItem item : items) {
            TextView tv = new TextView(context);
            tv.setText(item.itemText);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(padding, padding, padding, padding);
            if (item.itemIconId != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(item.itemIconId, 0, 0, 0);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onCallback(ImUIManager.getMenuCommand(context, item.itemText));
                    }
                }
            });
            listLayout.addView(tv);
        }
    }

    /** Drops the menu down under the given view. */
    public void showUp(View anchor) {
        if (anchor != null && !isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
