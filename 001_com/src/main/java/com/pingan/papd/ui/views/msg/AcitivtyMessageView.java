/*
 * Renders an activity message as a list row: getView inflates the layout once per recycled view,
 * caches four text views in a MsgViewHolder kept as the view tag, and rebinds on every call.
 * Binding only wires the join button, which on tap hides itself and reveals the status text.
 */
package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

public class AcitivtyMessageView extends MessageView {

    public AcitivtyMessageView(MessageIm mi) {
        super(mi);
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_ACTIVITY.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_activity;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View rootView) {
        // Only a MsgViewHolder is filled; any other holder is left untouched.
        if(holder instanceof MsgViewHolder) {
            MsgViewHolder messageHolder = (MsgViewHolder) holder;
            messageHolder.tvName = (TextView)rootView.findViewById(R.id.tvName);
            messageHolder.tvDesc = (TextView)rootView.findViewById(R.id.tvDesc);
            messageHolder.tvJoin = (TextView)rootView.findViewById(R.id.tvJoin);
            messageHolder.tvStatus = (TextView)rootView.findViewById(R.id.tvStatus);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm mi) {
        if(holder instanceof MsgViewHolder) {
            final MsgViewHolder msgHolder = (MsgViewHolder) holder;
            // A new listener is set on each bind, so a recycled row does not keep the handler of
            // an earlier message.
            msgHolder.tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    msgHolder.tvStatus.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public View getView(LayoutInflater li, View convertView) {
        MessageViewHolder msgHolder = null;
        // First use of a row: build the holder, inflate, look up the children once and keep the
        // holder in the tag so later calls skip findViewById.
        if(convertView == null) {
            msgHolder = getMessageViewHolder();
            convertView = li.inflate(getLayoutId(), null);
            initHolderView(msgHolder, convertView);
            convertView.setTag(msgHolder);
        } else {
            // Reused row: the cast relies on convertView having been built by this same getView,
            // so its tag is a holder of the matching kind.
            msgHolder = (MessageViewHolder)convertView.getTag();
        }

        //adjust data
        MessageIm mi = getMessageIM();
        bindItemViews(msgHolder, mi);
        return convertView;
    }

    class MsgViewHolder extends MessageViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvJoin;
        TextView tvStatus;
    }

}
