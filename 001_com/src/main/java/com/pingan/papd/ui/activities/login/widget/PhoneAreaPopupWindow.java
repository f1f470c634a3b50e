/*
 * Shows a full-screen popup that lists phone area names and reports the chosen area's number to a
 * listener. The constructor inflates the layout and loads two parallel string arrays: names are
 * shown in the list, and numbers are sent back. It then wires the list and the cancel button, sets
 * up the window, and logs a load event. Tapping row i passes i and areaNumbers[i] to the listener,
 * and cancel logs an event and calls onCancel. Both paths dismiss the popup, with or without a
 * listener set.
 */
package com.pingan.papd.ui.activities.login.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

public class PhoneAreaPopupWindow extends PopupWindow {

    private Context context;
    private ListView areaList;
    private TextView cancelButton;
    /**
     * Parallel to areaNumbers: row i shows areaNames[i], and selecting it reports areaNumbers[i].
     * Both resource arrays must therefore share one order, and areaNumbers must be at least as
     * long as areaNames.
     */
    private String[] areaNames;
    private String[] areaNumbers;
    /**
     * Optional; while null, a selection or a cancel only dismisses the window.
     */
    private OnClickListener listener;

    public PhoneAreaPopupWindow(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_phone_area_popup, null);
        areaList = (ListView) view.findViewById(R.id.listView);
        cancelButton = (TextView) view.findViewById(R.id.btnOperateCancel);

        // Both arrays are read once here; the adapter and the click handler both index them by
        // list position.
        areaNames = context.getResources().getStringArray(R.array.phone_area_name);
        areaNumbers = context.getResources().getStringArray(R.array.phone_area_num);

        areaList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count follows the names array alone, so each row needs a matching entry
                // in areaNumbers to be selectable.
                if (areaNames != null) {
                    return areaNames.length;
                } else {
                    return 0;
                }
            }

            @Override
            public Object getItem(int i) {
                // Rows carry no item objects; the click handler works from the position instead.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled row reuses its tagged holder, or builds and attaches one if the tag
                // is missing, so findViewById runs only once per row view.
                View vi = view;
                ViewHolder holder;
                // reuse cell view
                if (vi != null) {
                    holder = (ViewHolder) vi.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                        holder.contentText = (TextView) vi.findViewById(R.id.txtContent);
                        vi.setTag(holder);
                    }
                }
                // inflate one new cell view
                else {
                    holder = new ViewHolder();
                    // Inflated against the list with attachToRoot false: the row gets the list's
                    // layout params, and the adapter still returns it detached.
                    View cellLayout = LayoutInflater.from(context).inflate(R.layout.phone_area_listview_item, viewGroup, false);
                    holder.contentText = (TextView) cellLayout.findViewById(R.id.txtContent);
                    cellLayout.setTag(holder);
                    vi = cellLayout;
                }

                holder.contentText.setText(areaNames[i]);
                return vi;
            }
        });

        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The click is reported to CrashTrail before it is handled.
                CrashTrail.getInstance().onItemClickEnter(view, i, this.getClass());
                onAreaItemClick(adapterView, view, i, l);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, this.getClass());
                onCancelClick(view);
            }
        });

        // The window fills its parent, takes focus, and ignores outside touches. The
        // semi-transparent black background dims whatever lies beneath.
        setContentView(view);
        setClippingEnabled(true);
        setFocusable(true);
        setOutsideTouchable(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setAnimationStyle(R.style.PopupAnimation);

        EventHelper.onEvent(context, "pajk_hongkong_mobile_choose_area_load");
    }

    class ViewHolder {
        TextView contentText;
    }

    /**
     * The listener gets the position and its matching number, and the window is dismissed whether
     * or not a listener is set.
     */
    final void onAreaItemClick(AdapterView adapterView, View view, int i, long l) {
        if (listener != null) {
            listener.onAreaSelected(i, areaNumbers[i]);
        }
        dismiss();
    }

    final void onCancelClick(View view) {
        // 隐藏区域列表
        EventHelper.onEvent(context, "pajk_hongkong_mobile_choose_area_cancel_click");

        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public void show(View parentView) {
        // Anchored at the top with zero offsets; because the window matches its parent in both
        // directions, it covers the parent's window.
        showAtLocation(parentView, Gravity.TOP , 0, 0);
    }

    public void setListener(OnClickListener l) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.listener = l;
    }

    public interface OnClickListener {
        void onAreaSelected(int index, String value);
        void onCancel();
    }

}
