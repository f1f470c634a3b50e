/*
 * Renders a closing row that shows the message send time and a parsed rating. bindItemViews reads
 * the message text as a CommentProfile, picks an icon from its evaluate score, and shows its rate
 * text if there is any. getView repeats the recycling pattern but creates the ViewHolder directly
 * and caches it in the view tag.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;
import com.pingan.papd.im.model.CommentProfile;

import org.json.JSONException;

public class CloseMessageView extends MessageView {

    public CloseMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        // Only ViewHolder instances are filled; any other holder type is left as it is.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            vh.tvTime = (TextView) view.findViewById(R.id.time);
            vh.tvComment = (TextView) view.findViewById(R.id.tv_comment);
            vh.tvAppraise = (ImageView) view.findViewById(R.id.imgAppraise);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm m) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            if (m != null) {
                // The time is set before parsing, so it still shows when the JSON is bad.
                vh.tvTime.setText(DateUtil.long2String(m.msgSendDate, "yyyy年MM月dd日 HH:mm"));

                try {
                    CommentProfile cp = CommentProfile.deserialize(m.msgText);
                    // Scores 1 to 3 choose an icon and 0 hides it. Any other score leaves the icon
                    // as it was.
                    switch (cp.evaluate) {
                        case 1:
                            vh.tvAppraise.setImageResource(2130837817);
                            break;
                        case 2:
                            vh.tvAppraise.setImageResource(2130837815);
                            break;
                        case 3:
                            vh.tvAppraise.setImageResource(2130837813);
                            break;
                        case 0:
                            vh.tvAppraise.setVisibility(View.GONE);
                            break;
                    }

                    // A null or empty rate hides the comment line; otherwise the line is shown
                    // with that text.
                    if (TextUtils.isEmpty(cp.rate)) {
                        vh.tvComment.setVisibility(View.GONE);
                    } else {
                        vh.tvComment.setVisibility(View.VISIBLE);
                        vh.tvComment.setText(cp.rate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getViewType() {
        // The returned ordinal keeps this row type apart from other row types when views are
        // reused.
        return MessageRowType.MSG_CLOSE.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return 2130903240;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        ViewHolder holder = null;
        // A new holder is made only when there is no view to reuse. Otherwise the tag must hold a
        // ViewHolder from an earlier call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageIM());
        return convertView;
    }

    class ViewHolder extends MessageViewHolder {
        TextView tvTime;
        TextView tvComment;
        ImageView tvAppraise;
    }
}
