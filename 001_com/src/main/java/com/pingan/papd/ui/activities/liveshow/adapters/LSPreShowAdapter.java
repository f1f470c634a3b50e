package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSPreShowActionsCreator;

import java.util.List;

/**
 * Rows of the preview tab: an upcoming show (title, anchor, start, bookings) with its button,
 * which books the show or, once booked ("PREVIEW"), cancels the booking.
 */
public class LSPreShowAdapter extends BaseAdapter {
    private final Context context;
    private final List<PreviewVO> previews;
    private LSPreShowActionsCreator actionsCreator;

    public LSPreShowAdapter(Context context, List<PreviewVO> previews) {
        this.context = context;
        this.previews = previews;
    }

    public void setActionsCreator(LSPreShowActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    @Override
    public int getCount() {
        return previews == null ? 0 : previews.size();
    }

    @Override
    public Object getItem(int position) {
        return previews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return previews.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ls_pre_show_item, parent, false);
        PreviewVO preview = previews.get(position);
        boolean booked = "PREVIEW".equalsIgnoreCase(preview.currentUserPreviewStatus);
        ((TextView) view.findViewById(R.id.tv_title)).setText(preview.title);
        ((TextView) view.findViewById(R.id.tv_name)).setText(preview.userNick);
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateFormat.format("MM-dd HH:mm", preview.startTime));
        ((TextView) view.findViewById(R.id.tv_count)).setText(
                context.getString(R.string.ls_preview_order_num, preview.orderNum));
        TextView button = (TextView) view.findViewById(R.id.tv_preview);
        button.setText(booked ? R.string.ls_preview_cancel : R.string.ls_preview_book);
        button.setOnClickListener(new PreviewClickListener(this, preview.id,
                booked ? LSPreShowActionsCreator.ACTION_TYPE_CANCEL : LSPreShowActionsCreator.ACTION_TYPE_PREVIEW));
        return view;
    }

    static class PreviewClickListener implements View.OnClickListener {
        private final LSPreShowAdapter adapter;
        private final long previewId;
        private final int actionType;

        PreviewClickListener(LSPreShowAdapter adapter, long previewId, int actionType) {
            this.adapter = adapter;
            this.previewId = previewId;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View v) {
            if (adapter.actionsCreator != null) {
                adapter.actionsCreator.doPreview(adapter.context, previewId, actionType);
            }
        }
    }
}
