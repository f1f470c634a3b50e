/*
 * Shows a pushed notice whose message text is a JSON object with a title, body, optional image and
 * optional link. bindItemViews parses the text into MessageBody first and stops if that yields
 * nothing. Otherwise it fills the avatar (with a fallback drawable), nickname, title and body,
 * shows the image only when one is named, and shows a link row whose click goes through the
 * hosting application. This class keeps its own activity field and does not pass it to the parent.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.ImApplication;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.ixrovo.support.ui.widget.CircleImageView;

import org.fentanex.util.JsonMapper;

public class PushMsgView extends MessageDdItemView {
    private static final String TAG = PushMsgView.class.getSimpleName();
    /**
     * This field hides the inherited mActivity. The constructor calls super(data), so the parent's
     * copy stays null and only this one is set.
     */
    Activity mActivity;

    private class ViewHolder extends BaseViewHolder {
        CircleImageView civIcon;
        TextView tvTitle;
        LinearLayout llContent;
        TextView tvContent;
        ImageView imgView;
        TextView tvNick;
        LinearLayout llLink;
        TextView tvLink;
    }

    public PushMsgView(Activity activity, MessageDd data) {
        super(data);
        this.mActivity = activity;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View itemView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_push;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
        if (!(holder instanceof ViewHolder))
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Parsing happens on every bind; an empty or malformed text yields null.
        final MessageBody body = json2MessageBody(data.msgText);
        // Returning here leaves all views of the row as they were.
        if (body == null) {
            Log.w(TAG, "bindItemViews()---> MessageBody is null!");
            return;
        }

        //设置头像
        MessageDdViewHelper.loadUserIcon(viewHolder.civIcon, data.fromId,
                R.drawable.helper_icon);
        //设置昵称
        MessageDdViewHelper.loadUserNick(data.fromId, viewHolder.tvNick);

        // An empty title only logs a warning; the view's text is not changed.
        if (!TextUtils.isEmpty(body.title)) {
            viewHolder.tvTitle.setText(body.title);
        } else {
            Log.w(TAG, "bindItemViews()---> 必须的标题字段怎么空了!");
        }

        // Like the title, an empty body only logs and leaves the view's text as it was.
        if (!TextUtils.isEmpty(body.text)) {
            viewHolder.tvContent.setText(body.text);
        } else {
            Log.w(TAG, "bindItemViews()---> 必须的内容字段怎么空了!");
        }

        // The image of the image field is loaded and shown; without one the view is hidden.
        viewHolder.imgView.setVisibility(TextUtils.isEmpty(body.image) ? View.GONE : View.VISIBLE);
        // The image path is resolved through ImEnv even when the image name is empty; visibility
        // has already been set above.
        ImageLoader2.displayImage(viewHolder.imgView, ImEnv.getImageFullPathWithToten(body.image));

        // Without a URL the whole link row is hidden, including its label and click target.
        if (TextUtils.isEmpty(body.url)) {
            viewHolder.llLink.setVisibility(View.GONE);
        } else {
            viewHolder.llLink.setVisibility(View.VISIBLE);
            // A missing label gives an empty link text, while the row stays clickable.
            viewHolder.tvLink.setText(TextUtils.isEmpty(body.label) ? "" : body.label);
            viewHolder.llLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The application is looked up at click time from this class's activity field.
                    // Nothing happens if there is no activity or if the application is not an
                    // ImApplication.
                    Application app = mActivity == null ? null : mActivity.getApplication();
                    if (app instanceof ImApplication) {
                        ((ImApplication) app).initUser(mActivity, body.url);
                    }
                }
            });
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View convertView) {
         if (!(holder instanceof ViewHolder))
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.civIcon = (CircleImageView) convertView
                .findViewById(R.id.civ_icon);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
        viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_text);
        viewHolder.tvLink = (TextView) convertView.findViewById(R.id.tv_link);
        viewHolder.imgView = (ImageView) convertView.findViewById(R.id.img_view);

        //整体内容
        viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        // The link row is the click target and the visibility switch; tvLink inside it only shows
        // the label.
        viewHolder.llLink = (LinearLayout) convertView.findViewById(R.id.ll_link);
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public int getViewType() {
        return MessageDdAdapter.RowType.MSG_PUSH.ordinal();
    }

    /**
     * Fields match JSON keys by name. For example, {"title":"A","text":"B"} leaves image, url and
     * label null, so the image and the link row are hidden.
     */
    public static class MessageBody {
        public String title;
        public String text;
        public String image;
        public String url;
        public String label;
    }

    /**
     * Only JsonSyntaxException is caught here. Empty input returns null before any parsing and
     * logs a warning.
     */
    private MessageBody json2MessageBody(String json) {
        MessageBody body;
        if (TextUtils.isEmpty(json)) {
            Log.w(TAG, "json2MessageBody()--->Json消息内容为空!");
            return null;
        }
        try {
            body = JsonMapper.json2pojo(json, MessageBody.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.w(TAG, "json2MessageBody()--->Json解析时发生异常!json=" + json);
            body = null;
        }
        return body;
    }
}
