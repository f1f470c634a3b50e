package com.pingan.im.ui.widget.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.papd.im.model.CardMessageInfo;
import com.pingan.im.ui.widget.BaseViewHolder;

public class WikiMsgView extends MessageImItemView implements View.OnClickListener {

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llMsg;
        TextView tvTitle;
        TextView tvContent;
    }

    private View.OnClickListener mUserIconClickLisenter;

    public WikiMsgView(MessageIm baseMessage, View.OnClickListener headClickLisenter) {
        super(baseMessage);
        mUserIconClickLisenter = headClickLisenter;
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_WIKI.ordinal();
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View itemView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_wiki;
    }

    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm baseMessage) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            try {
                CardMessageInfo cardMessageInfo = CardMessageInfo.deserialize(baseMessage.msgText);
                holder.tvTitle.setText(TextUtils.isEmpty(cardMessageInfo.title) ? holder.tvTitle.getContext().getString(R.string.health_suggestion) : cardMessageInfo.title);
                if (!TextUtils.isEmpty(cardMessageInfo.desc)) {
                    holder.tvContent.setText(cardMessageInfo.desc);
                    holder.llMsg.setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AvatarHelper.loadAvatar(holder.ivHead, baseMessage.fromId);
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View itemView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead = (ImageView) itemView.findViewById(R.id.iv_icon_doctor);
            holder.llMsg = (LinearLayout) itemView.findViewById(R.id.ll_wiki_msg);
            holder.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
