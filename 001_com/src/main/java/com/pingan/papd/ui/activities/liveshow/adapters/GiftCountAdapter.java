package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The counts a gift can be given in, for the count popup of the chat bar; OTHER_COUNT is the entry
 * that opens the keyboard for a count of one's own. The selected entry is marked.
 */
public class GiftCountAdapter extends BaseAdapter {
    public static final int OTHER_COUNT = 10000;
    private static final int[] COUNTS = {OTHER_COUNT, 1314, 520, 188, 66, 10, 1};

    public interface OnGiftCountItemClickListener {
        void onClick(View v, String count);
    }

    public interface SimpleOnItemClickListener {
        void onItemClick(int position, int count);
    }

    private final Context context;
    private final List<Integer> counts;
    private int selectedPosition = -1;
    private OnGiftCountItemClickListener countClickListener;
    private SimpleOnItemClickListener itemClickListener;

    public GiftCountAdapter(Context context, List<Integer> counts) {
        this.context = context;
        this.counts = counts;
    }

    public static List<Integer> getCountList(Context context) {
        List<Integer> list = new ArrayList<Integer>();
        for (int count : COUNTS) {
            list.add(count);
        }
        return list;
    }

    public static List<Integer> buildCountList(Context context) {
        return getCountList(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnGiftCountItemClickListener(OnGiftCountItemClickListener listener) {
        this.countClickListener = listener;
    }

    public void setOnItemClickListener(SimpleOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return counts == null ? 0 : counts.size();
    }

    @Override
    public Integer getItem(int position) {
        return counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final int count = getItem(position);
        view.setText(count == OTHER_COUNT ? context.getString(R.string.live_gift_other_count) : String.valueOf(count));
        view.setSelected(position == selectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (countClickListener != null) {
                    countClickListener.onClick(v, String.valueOf(count));
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, count);
                }
            }
        });
        return view;
    }
}
