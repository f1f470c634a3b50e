/*
 * Renders a recommendation message whose text is a JSON object with title, text, image, url and
 * label. bindItemViews parses the message text into a MessageBody. It then fills the sender avatar
 * and nickname, the title and content, an optional image and an optional link row that opens the
 * URL. getView follows the same inflate-once, tag-the-holder, bind-every-time pattern as the image
 * rows, and getViewType returns MSG_PUSH so recycled rows match this holder type.
 */
package com.pingan.papd.ui.views.msg.group;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.papd.utils.LinkUtil;


import org.fentanex.util.JsonMapper;

/**
 * 推荐消息
 */
public class PushMessageDdView extends MessageDdView {
    public static final String TAG = PushMessageDdView.class.getSimpleName();

    public PushMessageDdView(MessageDd msgIm) {
        super(msgIm);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageDdViewHolder holder;
        // A new row gets its holder created and filled from the inflated layout. A recycled row is
        // expected to carry a ViewHolder in its tag, because the adapter only passes back views of
        // the same type.
        if (convertView == null) {
            holder = getMessageViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageDdViewHolder) convertView.getTag();
        }

        bindItemViews(holder, getMessageDd());
        return convertView;
    }

    /**
     * Json文本格式的消息体，转换成消息对象
     */
    private MessageBody json2MessageBody(String jsonBody) {
        // Returns null for null or empty input and for malformed JSON, which is reported through
        // printStackTrace, so callers must handle null.
        MessageBody body = null;
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                body = JsonMapper.json2pojo(jsonBody, MessageBody.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "json2MessageBody()--->Json消息内容为空!");
        }

        return body;
    }

    @Override
    public int getViewType() {
        // MSG_PUSH is the last enum constant, ordinal 10, which stays below the adapter's type
        // count of 11.
        return MessageDdRowType.MSG_PUSH.ordinal();
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_list_item_recommend_msg;
    }

    @Override
    protected void initHolderView(MessageDdViewHolder holder, View rowView) {
        // Views are looked up once per inflated row; the type guard skips any other holder.
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.civIcon = (CircleHeaderImageView) rowView.findViewById(R.id.civ_sender_icon);
            itemHolder.tvTitle = (TextView) rowView.findViewById(R.id.tv_rec_title);
            itemHolder.tvNick = (TextView) rowView.findViewById(R.id.chat_nick_name_item);
            itemHolder.tvContent = (TextView) rowView.findViewById(R.id.tv_rec_content);
            itemHolder.tvLink = (TextView) rowView.findViewById(R.id.tv_rec_label);
            itemHolder.imgView = (ImageView) rowView.findViewById(R.id.iv_rec_image);
            itemHolder.llContent = (LinearLayout) rowView.findViewById(R.id.ll_rec_content);
            itemHolder.llLink = (LinearLayout) rowView.findViewById(R.id.ll_link);
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder holder, MessageDd msgIm) {
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            // Parsing runs on every bind, and msgIm must be non-null here because its text is read
            // directly.
            final MessageBody body = json2MessageBody(msgIm.msgText);
            // When parsing yields no body, none of the row's views are updated.
            if (body == null) {
                Log.w(TAG, "bindItemViews()---> MessageBody is null!");
                return;
            }
            // Nickname and avatar come from the local user record of the sender, with
            // ic_default_assistant as the fallback avatar.
            loadReceivedUserIcon(myHolder.civIcon, myHolder.tvNick, R.drawable.ic_default_assistant);
            // Title and text are required fields; an empty one is only logged and its TextView is
            // not set.
            if (!TextUtils.isEmpty(body.title)) {
                myHolder.tvTitle.setText(body.title);
            } else {
                Log.w(TAG, "bindItemViews()---> 必须的标题字段怎么空了!");
            }
            if (!TextUtils.isEmpty(body.text)) {
                myHolder.tvContent.setText(body.text);
            } else {
                Log.w(TAG, "bindItemViews()---> 必须的内容字段怎么空了!");
            }

            // The image of body.image is loaded and shown; without one the view is hidden.
            myHolder.imgView.setVisibility(TextUtils.isEmpty(body.image) ? View.GONE : View.VISIBLE);
            ImageLoaderUtil.loadImage(myHolder.imgView.getContext(), myHolder.imgView, ImEnv.getImageFullPathWithToten(body.image), 0);
            // The link row appears only when there is a URL; the label falls back to "", so an
            // empty label shows a blank link.
            if (TextUtils.isEmpty(body.url)) {
                myHolder.llLink.setVisibility(View.GONE);
            } else {
                myHolder.llLink.setVisibility(View.VISIBLE);
                myHolder.tvLink.setText(TextUtils.isEmpty(body.label) ? "" : body.label);
                myHolder.llLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // body is final, so the listener opens the URL parsed during this bind.
                        LinkUtil.openUrl(v.getContext(), body.url);
                    }
                });
            }
        }
    }

    class ViewHolder extends MessageDdViewHolder {
        CircleHeaderImageView civIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvLink;
        TextView tvNick;
        ImageView imgView;
        LinearLayout llContent;
        LinearLayout llLink;
    }

    /**
     * Target type for json2pojo. Fields left out of the JSON stay null, and the binding checks
     * them with TextUtils.isEmpty.
     */
    public static class MessageBody {
        public String title;
        public String image;
        public String text;
        public String url;
        public String label;
    }
}
