package com.pingan.im.ui.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.widget.BaseItemView;
import com.pingan.im.ui.widget.dialog.ResendMsgDialog;

/**
 * Group-chat rows: the sender's avatar and nick name (from the IM user table), the user's own
 * avatar, and the resend dialog of a failed row.
 */
public class MessageDdViewHelper {

    public static void loadUserIcon(ImageView iv, long userId) {
        AvatarHelper.showAvatar(iv, userId);
    }

    /**
     * The sender's avatar, or the given picture when the sender has none.
     */
    public static void loadUserIcon(ImageView iv, long userId, int defaultRes) {
        if (iv == null) {
            return;
        }
        ImUser user = ImDataManager.getInstance(iv.getContext()).getLocalImUser(userId);
        if (user == null || TextUtils.isEmpty(user.userIconUrl)) {
            iv.setImageResource(defaultRes);
            return;
        }
        AvatarHelper.showAvatar(iv, userId);
    }

    public static void loadHead(ImageView iv, long userId) {
        AvatarHelper.showAvatar(iv, userId);
    }

    public static void loadSelfIcon(ImageView iv) {
        AvatarHelper.showSelfAvatar(iv);
    }

    public static void showSelfHead(ImageView iv) {
        AvatarHelper.showSelfAvatar(iv);
    }

    public static void loadUserNick(long userId, TextView tv) {
        if (tv == null) {
            return;
        }
        ImUser user = ImDataManager.getInstance(tv.getContext()).getLocalImUser(userId);
        tv.setText(user == null || TextUtils.isEmpty(user.nickName) ? String.valueOf(userId) : user.nickName);
    }

    public static void showNickName(long userId, TextView tv) {
        loadUserNick(userId, tv);
    }

    /**
     * Asks whether to send the failed row again or delete it.
     */
    public static <T> void resendMessage(View v, BaseItemView<T> itemView, ResendListener<T> listener) {
        new ResendMsgDialog<T>(v.getContext()).showResendDialog(itemView, listener);
    }

    public static <T> void onResendClick(View v, BaseItemView<T> itemView, ResendListener<T> listener) {
        resendMessage(v, itemView, listener);
    }
}
