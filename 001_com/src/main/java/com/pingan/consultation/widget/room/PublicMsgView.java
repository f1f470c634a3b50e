/*
 * Shows one text message in the public list: the sender's name, the text, and a status icon when a
 * message is sending or has failed. The constructor keeps the Context, a ResendListener and the
 * screen width. bindItemViews compares the sender with the logged-in user from DbManager, then
 * shows either the "me" label or the IM nickname, each in its own color. Status 2 shows a loading
 * image, and -1 shows a failure image whose click calls MessageDdViewHelper.onResendClick. In both
 * cases the bubble width is then capped so the bubble and the icon fit within the screen.
 */
package com.pingan.consultation.widget.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.usercenter.util.DisplayUtil;
import com.pingan.data.DbManager;
import com.pingan.consultation.R;
import com.pingan.util.ViewUtil;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

public class PublicMsgView extends MessageDdItemView {

    private static final String TAG = PublicMsgView.class.getSimpleName();

    private Context mCtx;

    ResendListener resendLisenter;

    /**
     * Read once in the constructor, and used as the limit on bubble width plus status icon width.
     */
    private int mScreenWidth;

    public PublicMsgView(Context context, MessageDd dd, ResendListener resendListener) {
        super(dd);

        this.resendLisenter = resendListener;
        mCtx = context;
        mScreenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.llMsg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
        }
    }

    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageDd message) {
        if (baseViewHolder instanceof ViewHolder) {

            ViewHolder holder = (ViewHolder) baseViewHolder;

            UserProfile user = DbManager.getUserProfile(mCtx);
            // With no stored profile the id falls back to 0, so only a message whose fromId is 0
            // would be labelled as "me".
            long myUserId = user != null ? user.userId : 0L;

            // 根据ID获取IM用户信息
            ImUser imUser = ImDataManager.getInstance(mCtx).getLocalImUser(message.fromId);

            // Logs the cached IM user and the sender id; a null message logs the id as null.
            Log.d(TAG, "user=" + imUser + ", fromId=" + (message == null ? null : Long.valueOf(message.fromId)));

            if (myUserId == message.fromId) {

                int color = mCtx.getResources().getColor(R.color.public_from_me);

                // 设置昵称为“我”
                holder.tvName.setTextColor(color);
                holder.tvName.setText(R.string.room_me);
            } else {

                int color = mCtx.getResources().getColor(R.color.room_public_nickname);

                holder.tvName.setTextColor(color);
                holder.tvName.setText(imUser == null ? "" : imUser.nickName);
            }

            // A null or empty msgText is shown as an empty string.
            holder.tvMsg.setText(TextUtils.isEmpty(message.msgText) ? "" : message.msgText);

            // Hidden first so a recycled row does not keep an icon from an earlier message; only
            // status 2 or -1 shows it again.
            holder.ivStatus.setVisibility(View.GONE);

            // 状态值(发送中:状态值=2, 发送失败:状态值=-1)
            if (2 == message.status || -1 == message.status) {

                holder.ivStatus.setVisibility(View.VISIBLE);

                if (2 == message.status) {

                    holder.ivStatus.setImageResource(R.drawable.im_pull_loading_bar);
                    // The click listener is cleared so a loading icon on a recycled row cannot
                    // start a resend.
                    holder.ivStatus.setOnClickListener(null);
                } else {

                    holder.ivStatus.setImageResource(R.drawable.ic_send_fail);
                    holder.ivStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes this item and the listener given to the constructor to the
                            // shared resend handler.
                            MessageDdViewHelper.onResendClick(v, PublicMsgView.this, resendLisenter);
                        }
                    });
                }

                int msgWidth = ViewUtil.getViewWidth(holder.llMsg);
                int statusWidth = ViewUtil.getViewWidth(holder.ivStatus);

                ViewGroup.LayoutParams layoutParams = holder.llMsg.getLayoutParams();

                // Example: on a 1080 px screen, a 1000 px bubble and a 100 px icon add up to 1100,
                // so the bubble is capped at 980. If they add up to 900, the bubble wraps its
                // content.
                if (msgWidth + statusWidth > mScreenWidth) {
                    layoutParams.width = mScreenWidth - statusWidth;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // The params were changed in place, so requestLayout is needed for the new width
                // to take effect.
                holder.llMsg.requestLayout();
            } else {
                // Any other status sets WRAP_CONTENT again, which removes a cap left on a recycled
                // row.
                holder.llMsg.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.llMsg.requestLayout();
            }
        }
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_list_public;
    }

    @Override
    public int getViewType() {

        // TEXT is PublicAdapter's only RowType, so this returns 0.
        return PublicAdapter.RowType.TEXT.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {

        TextView tvName;

        TextView tvMsg;

        ImageView ivStatus;

        LinearLayout llRoot;

        LinearLayout llMsg;
    }

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument, so every item compares as equal to every other.
        return 0;
    }
}
