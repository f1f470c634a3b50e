package com.pingan.papd.ui.activities.liveshow.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.papd.R;

/**
 * A message of the live room with a link: its text, and a tap opens the link (msgImgUrl holds the
 * address). With a callback the tap goes to the callback with the text instead.
 */
public class LinkMsgView extends MessageDdItemView {

    public interface OnCtaClickCallback {
        void onClickCta(String actionText);
    }

    private final OnCtaClickCallback callback;

    public LinkMsgView(Activity activity, MessageDd data, OnCtaClickCallback callback) {
        super(activity, data);
        this.callback = callback;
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
    protected void bindItemViews(BaseViewHolder holder, final MessageDd data) {
        final TextView msgView = ((ViewHolder) holder).msgView;
        msgView.setText(data == null || data.msgText == null ? "" : data.msgText);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable || data == null) {
                    return;
                }
                if (callback != null) {
                    callback.onClickCta(data.msgText);
                } else if (mActivity != null && data.msgImgUrl != null && data.msgImgUrl.length() > 0) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.msgImgUrl)));
                }
            }
        });
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_PUSH.ordinal();
    }
}
