package com.pingan.im.ui.widget.chat;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.papd.im.model.CardMessageInfo;
import com.pingan.im.ui.widget.BaseViewHolder;

/**
 * Text-only row showing the desc of a card message parsed from msgText.
 */
public class NoTitleTextMessageView extends MessageImItemView {

    private static final String TAG = NoTitleTextMessageView.class.getSimpleName();

    private View.OnClickListener mUserIconClickLisenter;

    public NoTitleTextMessageView(MessageIm object, View.OnClickListener lisenter) {
        super(object);
        this.mUserIconClickLisenter = lisenter;
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView tvContent;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_no_title_text;
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.ivHead = (ImageView) v.findViewById(R.id.iv_head);
            vh.tvContent = (TextView) v.findViewById(R.id.tv_content);
        }
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // The avatar is set before parsing, so it shows even when the JSON fails.
            AvatarHelper.showAvatar(vh.ivHead, object.fromId);

            try {
                // A null result means nothing usable was parsed; it gets the parse-error text.
                CardMessageInfo model = CardMessageInfo.deserialize(object.msgText);
                if (null == model) {
                    Log.i(TAG, "bindItemViews()---> model is null!");
                    vh.tvContent.setText(vh.tvContent.getContext().getString(R.string.error_json_parse));
                } else {
                    vh.tvContent.setText(TextUtils.isEmpty(model.desc) ? "" : model.desc);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.w(TAG, "bindItemViews()---> Json解析时发生异常!json=" + object.msgText);
            }


        }
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.TEXT_NO_TITLE.ordinal();
    }


}
