/*
 * Renders a health plan card in an IM chat list. The base item view takes the layout and holder
 * from here, initHolderView stores the card's child views, and bindItemViews parses the message
 * text into a HealthPlanCard and fills the tip, title and summary. The check button opens the plan
 * screen for the card's planId.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.card.HealthPlanCard;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

/**
 * 健康计划卡片
 */
public class HealthPlanMsgView extends MessageImItemView {
    /**
     * Attached to the sender avatar on every bind.
     */
    private View.OnClickListener mUserIconClickLisenter;

    public HealthPlanMsgView(MessageIm messageIm, View.OnClickListener userIconClickLisenter) {
        super(messageIm);
        this.mUserIconClickLisenter = userIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_plan;

    }

    private static final String TAG= HealthPlanMsgView.class.getSimpleName();
    /**
     * Parses the card again on each bind. When HealthPlanCard.deserialize returns null, the avatar
     * and texts are left untouched. A JsonSyntaxException is printed and logged together with the
     * raw JSON.
     */
    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder,  MessageIm im) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            if (im != null) {
                try {
                    final HealthPlanCard card = HealthPlanCard.deserialize(im.msgText);
                    if (card != null) {
                        AvatarHelper.loadAvatar(holder.ivHead, im.fromId);
                        final Context context = holder.ivHead.getContext();
                        // An empty note falls back to the card_health_plan_note string, while an
                        // empty title or summary becomes blank text.
                        holder.tv_plan_tips.setText(TextUtils.isEmpty(card.note) ? context.getString(R.string.card_health_plan_note) : card.note);
                        holder.tv_plan_title.setText(TextUtils.isEmpty(card.title) ? "" : card.title);
                        holder.tv_plan_desc.setText(TextUtils.isEmpty(card.summary) ? "" : card.summary);
                        // The listener captures this bind's card and context, so each rebind
                        // replaces it with one that uses the new card's planId.
                        holder.btn_plan_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = ConsultIntentFactory.createHealthPlanIntent(card.planId);
                                context.startActivity(intent);
                            }
                        });
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.w(TAG,"bindItemViews()---> Json解析时发生异常!json="+im.msgText);
                }
            }

        }
    }

    /**
     * Fills the holder's view references from the inflated row for bindItemViews to use.
     */
    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_plan_tips= (TextView) convertView.findViewById(R.id.tv_plan_tips);
            holder.tv_plan_title= (TextView) convertView.findViewById(R.id.tv_plan_title);
            holder.tv_plan_desc= (TextView) convertView.findViewById(R.id.tv_plan_desc);
            holder.btn_plan_check= (Button) convertView.findViewById(R.id.btn_plan_check);

        }
    }

    /**
     * Returns the ordinal of CARD_HEALTH_PLAN as this row's view type.
     */
    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.CARD_HEALTH_PLAN.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llMsgPop;

        TextView tv_plan_tips;
        TextView tv_plan_title;
        TextView tv_plan_desc;
        Button btn_plan_check;
    }

}
