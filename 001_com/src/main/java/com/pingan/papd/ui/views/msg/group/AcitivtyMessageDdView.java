package com.pingan.papd.ui.views.msg.group;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

/**
 * List row for an activity message; the Join button hides itself and shows the status text in its
 * place.
 */
public class AcitivtyMessageDdView extends MessageDdView {

    public AcitivtyMessageDdView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(MessageDdViewHolder holder, View itemView) {
        // The holder comes from getMessageViewHolder, so it is always a MsgViewHolder here. The
        // check only guards against a mismatched subclass.
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder holder1 = (MsgViewHolder) holder;
            holder1.tvName = (TextView) itemView.findViewById(R.id.tvName);
            holder1.tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            holder1.tvJoin = (TextView) itemView.findViewById(R.id.tvJoin);
            holder1.tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder holder, MessageDd msg) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder holder1 = (MsgViewHolder) holder;
            holder1.tvJoin.setVisibility(View.VISIBLE);
            holder1.tvStatus.setVisibility(View.GONE);
            // The listener is set again on every bind, so a recycled row always refers to its
            // current holder.
            holder1.tvJoin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This only changes the views. The message is not updated, so a recycled or
                    // rebuilt row shows Join again.
                    v.setVisibility(View.GONE);
                    holder1.tvStatus.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_msg_activity;
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new MsgViewHolder(this);
    }

    @Override
    public int getViewType() {
        return MessageDdRowType.MSG_ACTIVITY.ordinal();
    }

    /**
     * Standard convertView reuse. A holder is built and stored in the tag only when a new view is
     * inflated; reused views get their holder back from the tag.
     */
    @Override
    public View getView(LayoutInflater inflater, View contentView) {
        MessageDdViewHolder holder1 = null;
        if (contentView == null) {
            holder1 = getMessageViewHolder();
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied against the list.
            contentView = inflater.inflate(getLayoutId(), null);
            // 子类实现初始化view持有类
            initHolderView(holder1, contentView);
            contentView.setTag(holder1);
        } else {
            holder1 = (MessageDdViewHolder) contentView.getTag();
        }
        // Binding runs on both paths, so a reused view always shows the current message.
        bindItemViews(holder1, getMessageDd());
        return contentView;
    }

    static class MsgViewHolder extends MessageDdViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvJoin;
        TextView tvStatus;
        /**
         * Back reference to the row object that created this holder.
         */
        final AcitivtyMessageDdView owner;

        public MsgViewHolder(AcitivtyMessageDdView owner) {
            this.owner = owner;
        }

    }

}
