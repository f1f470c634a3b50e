package com.pingan.im.ui.widget.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.util.IntentFactory;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.papd.im.model.CardMessageInfo;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TextWikiMsgView extends MessageImItemView {

    static final String TAG = TextWikiMsgView.class.getSimpleName();

    class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llMsg;
        TextView tvTitle;
        TextView tvContent;
    }

    private View.OnClickListener mUserIconClickLisenter;

    Activity mActivity;

    public TextWikiMsgView(Activity activity, MessageIm baseMessage, View.OnClickListener headClickLisenter) {
        super(baseMessage);
        mUserIconClickLisenter = headClickLisenter;
        mActivity = activity;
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
        return R.layout.list_item_msg_text_wiki;
    }

    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, final MessageIm baseMessage) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            try {
                CardMessageInfo cardMessageInfo = CardMessageInfo.deserialize(baseMessage.msgText);
                holder.tvTitle.setText(cardMessageInfo.title);
                if (!TextUtils.isEmpty(cardMessageInfo.desc)) {
                    holder.tvContent.setText(cardMessageInfo.desc);
                    final String picUrl = cardMessageInfo.picUrl;
                    holder.llMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity == null) {
                                Log.w(TAG, "bindItemViews()--->mActivity is null!");
                            } else {
                                mActivity.startActivity(IntentFactory.createIntent(picUrl));
                            }
                        }
                    });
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
}
