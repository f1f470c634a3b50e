package com.pingan.papd.ui.activities.liveshow.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.papd.R;

/**
 * A notice of the live room (system message or a reminder of the room's state): its text alone.
 */
public class SystemMsgView extends MessageDdItemView {

    public SystemMsgView(Activity activity, MessageDd data) {
        super(activity, data);
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView msgView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_msg_system;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View itemView) {
        return new ViewHolder();
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View itemView) {
        ((ViewHolder) holder).msgView = (TextView) itemView.findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
        ((ViewHolder) holder).msgView.setText(data == null || data.msgText == null ? "" : data.msgText);
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_LS_SYSTEM_TEXT.ordinal();
    }
}
