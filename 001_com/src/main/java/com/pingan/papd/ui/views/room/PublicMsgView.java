/*
 * Renders one text message row in a public room: the sender name, the text and, while the message
 * is sending or has failed, a status icon. initHolderView finds the holder views once, and
 * bindItemViews fills them on each bind, so every bind must reset what an earlier message set on a
 * reused row. A failed row's icon opens a retry dialog whose two buttons report back, with this
 * view, through the IResendLisenter given to the constructor.
 */
package com.pingan.papd.ui.views.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.AppUtils;
import com.ixrovo.androidtools.ViewUtil;

public class PublicMsgView extends BaseMessageView {
    private static final String TAG = PublicMsgView.class.getSimpleName();

    /**
     * Callbacks from the retry dialog; each call gets the view whose message failed.
     */
    public interface IResendLisenter {
        void onCancel(BaseMessageView view);
        void onConfirm(BaseMessageView view);
    }

    /**
     * May be null; then the dialog buttons only close the dialog.
     */
    IResendLisenter resendLisenter;
    /**
     * Read once at construction from the application context; bindItemViews uses it to cap the
     * combined width of the bubble and the status icon.
     */
    private int mScreenWidth;

    public PublicMsgView(MessageDd messageDd, IResendLisenter resendLisenter) {
        super(messageDd);
        this.resendLisenter = resendLisenter;
        mScreenWidth = AppUtils.getScreenWidth(PriDocApplication.getAppContext());
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View convertView) {
        // A holder not made by getMessageViewHolder is left untouched.
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
        viewHolder.llMsg = (LinearLayout) convertView.findViewById(R.id.rl_msg);
        viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.root_layout);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd messageDd) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        final Context ctx = PriDocApplication.getAppContext();

        UserProfile me = DbHelper.getUserProfile(ctx);
        // Without a stored profile the id is 0, so only a message whose fromId is also 0 is shown
        // as the user's own.
        long myUserId = me == null ? 0 : me.userId;
        // Looked up in the local IM store; a null result leaves the name blank in the else branch.
        ImUser mImUser = ImDataManager.getInstance(ctx).getLocalImUser(messageDd.fromId);

        // Own messages get the fixed "me" string and its colour; others get the sender's nickname
        // in a second colour.
        if (myUserId == messageDd.fromId) {
            Resources res = ctx.getResources();
            int nameColor = res.getColor(R.color.private_chat_from_doctor);
            viewHolder.tvName.setTextColor(nameColor);
            viewHolder.tvName.setText(R.string.private_chat_me);
        } else {
            Resources res = ctx.getResources();
            int nameColor = res.getColor(R.color.private_chat_from_others);
            viewHolder.tvName.setTextColor(nameColor);
            viewHolder.tvName.setText(mImUser == null ? "" : mImUser.nickName);
        }

        // bind text
        viewHolder.tvMsg.setText(TextUtils.isEmpty(messageDd.msgText) ? "" : messageDd.msgText);

        // Hidden first so a reused row that showed an icon for an earlier message does not keep
        // it.
        viewHolder.ivStatus.setVisibility(View.GONE);
        // status 2: sending, -1: failed
        if (2 == messageDd.status
                || -1 == messageDd.status) {
            viewHolder.ivStatus.setVisibility(View.VISIBLE);

            if (2 == messageDd.status) {
                viewHolder.ivStatus.setImageResource(R.drawable.message_loading_border_icon);
                // Clears any retry listener left by a failed message that was bound to this row
                // before.
                viewHolder.ivStatus.setOnClickListener(null);
            } else {
                viewHolder.ivStatus.setImageResource(R.drawable.connection_failure_icon);
                viewHolder.ivStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built on the clicked view's context; ctx above is the
                        // application context.
                        showRetryDialog(v.getContext());
                    }
                });
            }

            // 设置最大宽
            int msgWidth = ViewUtil.getViewWidth(viewHolder.llMsg);
            // Example: with a 1080 px screen, a 1000 px bubble and a 120 px icon, the sum 1120
            // exceeds 1080, so the bubble is set to 960 px; with a 600 px bubble the sum 720 fits
            // and the bubble wraps its content.
            int statusWidth = ViewUtil.getViewWidth(viewHolder.ivStatus);
            ViewGroup.LayoutParams params = viewHolder.llMsg.getLayoutParams();
            if (msgWidth + statusWidth > mScreenWidth) {
                params.width = mScreenWidth - statusWidth;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Rows with a status icon may narrow the bubble; rows without one go back to wrapping
            // their content.
            viewHolder.llMsg.requestLayout();
        } else {
            viewHolder.llMsg.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.llMsg.requestLayout();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_item_msg_text;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder() {
        return new ViewHolder(this);
    }

    @Override
    public int getViewType() {
        // Literal 0, the same value as PublicRowType.TEXT.ordinal().
        return 0;
    }

    /**
     * Asks whether to resend; the positive button calls onConfirm and the negative one calls
     * onCancel, each with this view.
     */
    final void showRetryDialog(Context ctx) {
        new AlertDialog.Builder(ctx).setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != resendLisenter) {
                            resendLisenter.onConfirm(PublicMsgView.this);
                        }
                    }
                }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (null != resendLisenter) {
                    resendLisenter.onCancel(PublicMsgView.this);
                }
            }
        }).show();
    }

    /**
     * Holds the looked-up child views of one row and the view that created it; initHolderView
     * fills the fields.
     */
    static class ViewHolder extends BaseViewHolder {
        final PublicMsgView owner;
        TextView tvName;
        TextView tvMsg;
        ImageView ivStatus;

        LinearLayout llMsg;
        LinearLayout llRoot;

        ViewHolder(PublicMsgView view) {
            super(view);
            this.owner = view;
        }
    }
}
