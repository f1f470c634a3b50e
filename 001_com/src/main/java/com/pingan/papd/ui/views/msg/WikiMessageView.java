/*
 * Renders a received card message whose JSON body is parsed into a CardMessageInfo and shown as a
 * title and a description. The parent BaseMessageView drives the holder lifecycle through
 * initHolderView, bindItemViews, getLayoutId and getMessageViewHolder. Tapping the card opens
 * GoodHabitsActivity, but only when the card has a description. The sender's avatar is wired to
 * the doctor profile and loaded whether or not parsing succeeds.
 */
package com.pingan.papd.ui.views.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;
import com.pingan.papd.im.model.CardMessageInfo;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;

public class WikiMessageView extends BaseMessageView {

    public WikiMessageView(MessageIm messageIm) {
        super(messageIm);
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        // A holder of another class is skipped, leaving its fields null.
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder vHolder = (MsgViewHolder) holder;
            vHolder.ivHead = (ImageView) view.findViewById(R.id.iv_header);
            vHolder.llMsg = (LinearLayout) view.findViewById(R.id.ll_msg);
            vHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            vHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder vholder = (MsgViewHolder) holder;
            onClickDoctorHeaderView(vholder.ivHead, message.fromId);
            try {
                // The catch takes any Exception, so both a parse failure and an error while
                // setting the text skip the rest of the block.
                CardMessageInfo cardInfo = CardMessageInfo.deserialize(message.msgText);
                // A null or empty title falls back to the im_well_known string resource.
                vholder.tvTitle.setText(TextUtils.isEmpty(cardInfo.title) ? vholder.tvTitle.getContext().getString(R.string.im_well_known) : cardInfo.title);
                // With an empty description, neither the content nor the click listener is set, so
                // a recycled row keeps its earlier text and listener.
                if (!TextUtils.isEmpty(cardInfo.desc)) {
                    vholder.tvContent.setText(cardInfo.desc);
                    // 跳转页面写死为 GoodHabitsActivity
                    vholder.llMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The context comes from llMsg itself, so no context needs to be
                            // stored on this object.
                            vholder.llMsg.getContext().startActivity(new Intent(vholder.llMsg.getContext(), GoodHabitsActivity.class));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the avatar loads even when the card JSON fails to
            // parse.
            loadReceivedUserIcon(vholder.ivHead);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_wiki_msg;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_WIKI.ordinal();
    }

    class MsgViewHolder extends MessageViewHolder {
        ImageView ivHead;
        LinearLayout llMsg;
        TextView tvTitle;
        TextView tvContent;
    }
}
