/*
 * Renders the chat row shown when a consultation is closed: the send time plus the user's rating
 * and comment. initHolderView caches the row's views in a ViewHolder, and bindItemViews fills
 * them, parsing the message text as a PostCommentParam to pick the rating image and comment text.
 */
package com.pingan.consultation.widget.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.json.JSONException;

/**
 * @Description 关闭会话的消息
 */
public class CloseMsgView extends MessageImItemView {
    public CloseMsgView(MessageIm message) {
        super(message);
    }

    @Override
    public int getViewType() {
        // The row kind is the ordinal of RowType.MSG_CLOSE, so it shifts if the enum constants are
        // reordered.
        return MessageImAdapter.RowType.MSG_CLOSE.ordinal();
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_message_close;
    }

    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm message) {
        // The holder fields stay null until initHolderView has run for this view, so binding
        // relies on that having happened first.
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;

            if (message != null) {
                // The pattern prints year, month and day each followed by its Chinese unit
                // character, then a 24-hour time.
                mHolder.tvTime.setText(DateUtil.long2String(message.msgSendDate, "yyyy年MM月dd日 HH:mm"));
                showByType(message,mHolder);
            }
        }
    }

    private void showByType(MessageIm message, ViewHolder mHolder){
        try {
            PostCommentParam postCommentParam = PostCommentParam.deserialize(message.msgText);
            // An evaluate of 0 hides the rating image, and 1, 2 and 3 each choose a different
            // drawable; any other value leaves the image as it was.
            switch (postCommentParam.evaluate) {
                case 0:
                    mHolder.tvAppraise.setVisibility(View.GONE);
                    break;
                case 1:
                    mHolder.tvAppraise.setImageResource(R.drawable.enquiry_house_evaluation_ydtg_nor);
                    break;
                case 2:
                    mHolder.tvAppraise.setImageResource(R.drawable.enquiry_house_evaluation_my_nor);
                    break;
                case 3:
                    mHolder.tvAppraise.setImageResource(R.drawable.enquiry_house_evaluation_fcmy_nor);
                    break;
            }

            // An empty or null rate hides the comment line; otherwise the line is made visible and
            // shows the text.
            if (TextUtils.isEmpty(postCommentParam.rate)) {
                mHolder.tvComment.setVisibility(View.GONE);
            } else{
                mHolder.tvComment.setVisibility(View.VISIBLE);
                mHolder.tvComment.setText(postCommentParam.rate);
            }
        } catch (JSONException b2) {
            b2.printStackTrace();
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            mHolder.tvComment = (TextView) convertView.findViewById(R.id.tv_my_comment);
            mHolder.tvAppraise = (ImageView) convertView.findViewById(R.id.tv_msg_appraise);
        }
    }

    private class ViewHolder extends BaseViewHolder {
        TextView tvTime;
        ImageView tvAppraise;
        TextView tvComment;
    }
}
