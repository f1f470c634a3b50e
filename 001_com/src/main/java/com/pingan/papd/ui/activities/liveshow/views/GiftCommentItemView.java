package com.pingan.papd.ui.activities.liveshow.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.ChatGift;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.papd.R;

/**
 * A gift comment of a recorded show: the giver's nick name and the gift given, read from the
 * comment's JSON (a ChatGift).
 */
public class GiftCommentItemView extends MessageDdItemView {

    public GiftCommentItemView(Activity activity, MessageDd data) {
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
        String text = "";
        if (data != null && data.msgText != null) {
            try {
                ChatGift gift = ChatGift.deserialize(data.msgText);
                text = mActivity.getString(R.string.live_gift_given, gift.presentCount, gift.presentName);
            } catch (Exception e) {
                text = data.msgText;
            }
        }
        viewHolder.msgView.setText(text);
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_LS_GIFT.ordinal();
    }
}
