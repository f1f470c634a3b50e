/*
 * Renders a chat row with the sender's avatar and a text line taken directly from the message
 * body. initHolderView caches the two views. bindItemViews then loads the avatar from the sender
 * id, sets the text, and attaches the constructor's avatar click listener and a long-click
 * listener for the message.
 */
package com.pingan.consultation.widget.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.MessageLongClickListener;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

public class ComminicationLastTimeInfoView extends MessageImItemView {
    private static final String TAG = ComminicationLastTimeInfoView.class.getSimpleName();
    private View.OnClickListener mUserIconClickLisenter;

    public ComminicationLastTimeInfoView(MessageIm message, View.OnClickListener iconClickLisenter) {
        super(message);
        mUserIconClickLisenter = iconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_comminication_lasttime;
    }


    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm message) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;
            if (message != null) {
                AvatarHelper.loadAvatar(mHolder.ivHead, message.fromId);
                // A null or empty body is shown as an empty string.
                mHolder.lastTimeValue.setText(TextUtils.isEmpty(message.msgText)?"":message.msgText);
                // A null listener passed to the constructor clears any click handler left on a
                // reused view.
                mHolder.ivHead.setOnClickListener(mUserIconClickLisenter);
                mHolder.lastTimeValue.setOnLongClickListener(new MessageLongClickListener(message));

            }
        }
    }

    /**
     * Formats a millisecond count as HH:mm:ss. For 3725000 ms, second is 3725, then minute 62 and
     * second 5, then hour 1 and minute 2, giving "01:02:05". Hours are not wrapped at 24, and a
     * null argument throws. intValue keeps only the low 32 bits, so counts above Integer.MAX_VALUE
     * wrap around.
     */
    private String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue() / 1000;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return getTwoLength(hour) + ":" + getTwoLength(minute) + ":"
                + getTwoLength(second);
    }

    /**
     * Pads values below 10 with one leading zero, so 7 becomes "07" while 123 stays "123".
     */
    private String getTwoLength(final int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;
            mHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            mHolder.lastTimeValue = (TextView) convertView.findViewById(R.id.tv_comminication_value);
        }
    }

    @Override
    public int getViewType() {
        // The row kind is the ordinal of RowType.MSG_VIDEO_CONSULT_TIME.
        return MessageImAdapter.RowType.MSG_VIDEO_CONSULT_TIME.ordinal();
    }


    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView lastTimeValue;
    }
}
