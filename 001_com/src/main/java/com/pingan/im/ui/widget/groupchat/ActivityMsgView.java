/*
 * Renders a group-chat activity invitation row that shows either a join button or a joined status
 * label. The adapter calls initHolderView once to look up the four text views, then bindItemViews
 * on each bind. bindItemViews reads the joined flag, so a reused row shows the state left by the
 * last click on this item.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.widget.BaseViewHolder;

/**
 * 群聊消息：活动邀请
 */
public class ActivityMsgView extends MessageDdItemView {
    /**
     * Set only by a click on the join button and never cleared, so once true every later bind
     * hides the button and shows the status label.
     */
    private boolean joined;

    public ActivityMsgView(Activity mContext, MessageDd mData) {
        super(mContext, mData);
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_activity;
    }

    @Override
    protected void bindItemViews(BaseViewHolder convertView, final MessageDd mData) {
        if (convertView instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) convertView;
            viewHolder.tvJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
            viewHolder.tvStatus.setVisibility(joined ? View.VISIBLE : View.GONE);
            // The listener swaps the two views directly as well as setting the flag, so the change
            // appears at once instead of waiting for the next bind.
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
    protected void initHolderView(BaseViewHolder convertView, View view) {
        if (convertView instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) convertView;
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            viewHolder.tvJoin = (TextView) view.findViewById(R.id.tv_join);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_ACTIVITY.ordinal();
    }

    /**
     * Reports every pair of items as equal, so this type adds no ordering of its own.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvName, tvDesc, tvJoin, tvStatus;
    }
}
