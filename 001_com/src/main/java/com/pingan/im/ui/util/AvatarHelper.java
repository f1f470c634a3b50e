package com.pingan.im.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.widget.BaseItemView;
import com.pingan.im.ui.widget.dialog.ResendMsgDialog;

/**
 * Avatars of chat rows: the user's own (sent rows) or the sender's (received rows, looked up in
 * the IM user table), with a placeholder while loading or when unknown; and the resend dialog of
 * a failed row.
 */
public class AvatarHelper {

    private static void show(ImageView iv, String url) {
        if (iv == null) {
            return;
        }
        iv.setImageResource(R.drawable.im_default_avatar);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(ImEnv.getThumbnailFullPathWithLocal(url))
                .apply(new RequestOptions().placeholder(R.drawable.im_default_avatar)
                        .error(R.drawable.im_default_avatar).circleCrop())
                .into(iv);
    }

    private static String iconOf(Context context, long userId) {
        if (userId == UserIMUtil.getUserId()) {
            return UserIMUtil.getUserIconUrl();
        }
        // the IM user table of the running IM (the consult IM's database, the successor of the old
        // one under the same file name, which the old layer can no longer open once upgraded)
        com.ixrovo.consult.im.msg.ImUser user = com.ixrovo.consult.im.ConsultImClient.get().getLocalImUser(userId);
        return user == null ? null : user.userIconUrl;
    }

    /**
     * The avatar of user userId.
     */
    public static void showAvatar(ImageView iv, long userId) {
        if (iv != null) {
            show(iv, iconOf(iv.getContext(), userId));
        }
    }

    public static void loadAvatar(ImageView iv, long userId) {
        showAvatar(iv, userId);
    }

    public static void initAvatar(ImageView iv, long userId) {
        showAvatar(iv, userId);
    }

    /**
     * The logged-in user's own avatar.
     */
    public static void showSelfAvatar(ImageView iv) {
        show(iv, UserIMUtil.getUserIconUrl());
    }

    public static void showMyAvatar(ImageView iv) {
        showSelfAvatar(iv);
    }

    public static void showUserAvatar(ImageView iv) {
        showSelfAvatar(iv);
    }

    public static void applyHeadStyle(ImageView iv) {
        showSelfAvatar(iv);
    }

    public static void bindAvatar(ImageView iv) {
        showSelfAvatar(iv);
    }

    public static void loadDefaultAvatar(ImageView iv) {
        showSelfAvatar(iv);
    }

    /**
     * A click on the failed icon asks whether to send the row's message again or delete it.
     */
    public static <T> void setResendListener(View failedIcon, final BaseItemView<T> itemView,
                                             final ResendListener<T> listener) {
        if (failedIcon == null) {
            return;
        }
        failedIcon.setOnClickListener(v -> new ResendMsgDialog<T>(v.getContext()).showResendDialog(itemView, listener));
    }

    public static <T> void bindResend(View failedIcon, BaseItemView<T> itemView, ResendListener<T> listener) {
        setResendListener(failedIcon, itemView, listener);
    }

    public static <T> void bindResendClick(View failedIcon, BaseItemView<T> itemView, ResendListener<T> listener) {
        setResendListener(failedIcon, itemView, listener);
    }
}
