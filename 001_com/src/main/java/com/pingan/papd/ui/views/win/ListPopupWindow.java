package com.pingan.papd.ui.views.win;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of filter entries under a bar: the entry chosen before is marked; a tap reports
 * the entry and closes the window; closing it is reported too.
 */
public class ListPopupWindow<T extends IListDataEntity> extends PopupWindow
        implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    public interface OnChangeListener<T> {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, T item);

        void onDismiss();
    }

    private final Context context;
    private final List<T> data = new ArrayList<T>();
    private final EntryAdapter adapter = new EntryAdapter();
    private T selected;
    private OnChangeListener<T> changeListener;

    public ListPopupWindow(Context context) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // a background lets a touch outside close the window
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOnDismissListener(this);
    }

    public void setOnChangeListener(OnChangeListener<T> changeListener) {
        this.changeListener = changeListener;
    }

    /** the entries, and the one to mark as chosen (matched by id) */
    public void setData(List<T> entries, T selected) {
        data.clear();
        if (entries != null) {
            data.addAll(entries);
        }
        this.selected = selected;
        adapter.notifyDataSetChanged();
    }

    public void showWindowDown(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T item = data.get(position);
        selected = item;
        if (changeListener != null) {
            changeListener.onItemClick(parent, view, position, id, item);
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (changeListener != null) {
            changeListener.onDismiss();
        }
    }

    private class EntryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public T getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            T item = getItem(position);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setText(item.getDisplayText());
            text.setSelected(selected != null && selected.getId() == item.getId());
            return text;
        }
    }
}
