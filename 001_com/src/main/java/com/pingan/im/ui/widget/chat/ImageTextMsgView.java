/*
 * Renders a card message whose JSON text carries a title, a description and a picture, reported as
 * MSG_IMG_TEXT. bindItemViews calls loadMsg, which parses msgText into a CardMessageInfo and also
 * sets the sender's avatar and its click listener. The parsed card then fills the title, the
 * description and a 200x200 thumbnail, or error strings when parsing yields nothing. The card
 * body's click listener is this view itself.
 */
package com.pingan.im.ui.widget.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ImageOptionsProvider;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.model.CardMessageInfo;
import com.pingan.im.ui.widget.BaseViewHolder;

import org.fentanex.util.JsonMapper;

/**
 * 图文推送
 */
public class ImageTextMsgView extends MessageImItemView implements View.OnClickListener {

    private static final String TAG = ImageTextMsgView.class.getSimpleName();

    private View.OnClickListener mUserIconClickLisenter;

    public ImageTextMsgView(MessageIm o, View.OnClickListener lisenter) {
        super(o);
        this.mUserIconClickLisenter = lisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_IMG_TEXT.ordinal();
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout  llMsg;
        ImageView  rivImg;
        TextView tvTitle;
        TextView tvContent;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_img_text;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // loadMsg runs before the null check, so the avatar is bound even when the card cannot
            // be parsed.
            CardMessageInfo cardMessageInfo = loadMsg(object, vh);

            // A null card, whether from malformed JSON or from json2pojo returning null, shows the
            // error title and the JSON-parse error text; no picture is loaded and no body click
            // listener is set.
            if (null == cardMessageInfo) {
                vh.tvTitle.setText(vh.tvTitle.getContext().getString(R.string.error_msg_title));
                vh.tvContent.setText(vh.tvTitle.getContext().getString(R.string.error_json_parse));
            } else {
                vh.tvTitle.setText(TextUtils.isEmpty(cardMessageInfo.title) ? "" : cardMessageInfo.title);
                vh.tvContent.setText(TextUtils.isEmpty(cardMessageInfo.desc) ? "" : cardMessageInfo.desc);
                // The picture URL is rewritten by ImEnv.getThumbnailNoTfsFullPath with the size
                // "200x200" before it is loaded.
                String classifiedUrl = ImEnv.getThumbnailNoTfsFullPath(cardMessageInfo.picUrl, "200x200");
                ImageLoaderUtil.loadImage(vh.rivImg.getContext(), vh.rivImg, classifiedUrl, ImageOptionsProvider.getInstance().getDisplayOptions());
                vh.llMsg.setOnClickListener(this);
            }
        }
    }

    private CardMessageInfo loadMsg(MessageIm object, ViewHolder vh) {
        // A null message is parsed as an empty string, and its user id falls back to 0 for the
        // avatar.
        String json = null == object ? "" : object.msgText;
        CardMessageInfo cardMessageInfo = null;

        try {
            cardMessageInfo = JsonMapper.json2pojo(json, CardMessageInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.w(TAG, "loadMsg()--->json解析时发生异常!json=" + json);
        }

        vh.ivHead.setOnClickListener(mUserIconClickLisenter);
        long userId = null == object ? 0 : object.fromId;
        AvatarHelper.showAvatar(vh.ivHead, userId);

        return cardMessageInfo;
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.llMsg = (LinearLayout) v.findViewById(R.id.ll_msg);
            vh.ivHead= (ImageView) v.findViewById(R.id.iv_head);
            vh.rivImg= (ImageView) v.findViewById(R.id.riv_img);
            vh.tvTitle= (TextView) v.findViewById(R.id.tv_title);
            vh.tvContent= (TextView) v.findViewById(R.id.tv_content);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
