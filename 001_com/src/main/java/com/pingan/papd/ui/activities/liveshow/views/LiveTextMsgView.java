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
 * A text message of the live room's chat: the sender's nick name and the text.
 */
public class LiveTextMsgView extends MessageDdItemView {

    public LiveTextMsgView(Activity activity, MessageDd data) {
        super(activity, data);
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView msgView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_msg_text;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View itemView) {
        return new ViewHolder();
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View itemView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        viewHolder.msgView = (TextView) itemView.findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameView.setText(data == null || data.nickName == null ? "" : data.nickName + ":");
        viewHolder.msgView.setText(data == null || data.msgText == null ? "" : data.msgText);
        if (data != null) {
            onClickUserName(viewHolder.nameView, data.fromId);
        }
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_LS_TEXT.ordinal();
    }
}
