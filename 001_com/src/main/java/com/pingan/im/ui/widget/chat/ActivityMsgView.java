package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.widget.BaseViewHolder;

public class ActivityMsgView extends MessageImItemView {
    private boolean joined;

    public ActivityMsgView(MessageIm newMsg) {
        super(newMsg);
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_ACTIVITY.ordinal();
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View friendMsgView) {
        return (new ViewHolder());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_activity;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, final MessageIm item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
            viewHolder.tvStatus.setVisibility(joined ? View.VISIBLE : View.GONE);
            //点击参加后隐藏按钮，显示状态
            viewHolder.tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joined = true;
                    v.setVisibility(View.GONE);
                    viewHolder.tvStatus.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View itemView) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            viewHolder.tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewHolder.tvJoin = (TextView) itemView.findViewById(R.id.tv_join);
            viewHolder.tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvJoin;
        TextView tvStatus;
    }
}
