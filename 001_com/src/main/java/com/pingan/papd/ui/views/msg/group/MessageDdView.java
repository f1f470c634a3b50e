/*
 * Base for a chat row that wraps one MessageDd: subclasses supply the layout, holder creation,
 * holder setup and binding, which the row's getView invokes. It also provides avatar loading for
 * received and sent messages, empty hooks for avatar taps, and a long-press listener that copies
 * the message text. Avatars are requested as 160x160 thumbnails through ImageLoaderUtil with the
 * application context.
 */
package com.pingan.papd.ui.views.msg.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

public abstract class MessageDdView implements IMessageDdView {
    /**
     * Set once at construction; getMessageDd returns it for binding.
     */
    private MessageDd msg;

    public MessageDdView(MessageDd msg) {
        this.msg = msg;
    }

    public MessageDd getMessageDd() {
        return msg;
    }

    protected abstract void initHolderView(MessageDdViewHolder holder, View rowView);

    protected abstract void bindItemViews(MessageDdViewHolder holder, MessageDd msgIm);

    protected abstract int getLayoutId();

    protected abstract MessageDdViewHolder getMessageViewHolder();

    /**
     * Empty hooks; subclasses override them to react to header taps with the user id.
     */
    protected void onClickUserHeaderView(View userHeader, long id) {
    }

    protected void onClickDoctorHeaderView(View doctorHeader, long id) {
    }

    /**
     * 加载收到消息用户头像
     *
     * @param imgIv    头像显示控件
     * @param nameTv   昵称显示控件
     * @param defIcoId 默认头像id
     */
    protected void loadReceivedUserIcon(ImageView imgIv, TextView nameTv, int defIcoId) {
        // Returns without touching either view when there is no image view or no message.
        if (imgIv == null || msg == null) return;

        final Context context = PriDocApplication.getAppContext();
        // The sender is looked up locally by msg.fromId. A missing user gives an empty nickname
        // and an empty icon URL, so the default icon is shown.
        ImUser user = ImDataManager.getInstance(context).getLocalImUser(msg.fromId);
        if (nameTv != null) {
            String showName = user == null ? "" : user.nickName;
            nameTv.setText(TextUtils.isEmpty(showName) ? "" : showName);

        }

        String iconUrl = (user == null) ? "" : ImageUtils.getThumbnailFullPath(user.userIconUrl, "160x160");
        if (TextUtils.isEmpty(iconUrl)) {
            // A non-positive defIcoId selects published_bg_default_icon. For example, the
            // two-argument overload passes 0 and gets that default, while PushMessageDdView passes
            // ic_default_assistant.
            defIcoId = defIcoId > 0 ? defIcoId : R.drawable.published_bg_default_icon;
            imgIv.setImageResource(defIcoId);
            // The tag is cleared whenever a fixed resource is shown instead of a loaded image.
            imgIv.setTag(null);
        } else {
            int placeholderId = defIcoId > 0 ? defIcoId : R.drawable.published_bg_default_icon;
            ImageLoaderUtil.loadImage(context, imgIv, iconUrl, 0, placeholderId);
        }
    }

    protected void loadReceivedUserIcon(ImageView imgIv, TextView nameTv) {
        loadReceivedUserIcon(imgIv, nameTv, 0);
    }

    /**
     * 加载发出消息时用户头像
     *
     * @param imgIv 头像显示控件
     */
    protected void loadSendedUserIcon(ImageView imgIv) {
        if (imgIv == null) return;
        final Context context = PriDocApplication.getAppContext();
        // Sent messages show the current user's own icon rather than the message sender's, so msg
        // is not consulted here.
        String iconUrl = UserIMUtil.getUserIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            imgIv.setImageResource(R.drawable.published_bg_default_icon);
            imgIv.setTag(null);
        } else {
            iconUrl = ImageUtils.getThumbnailFullPath(iconUrl, "160x160");
            Log.d("zc","iconUrl-->"+iconUrl);
            ImageLoaderUtil.loadImage(context, imgIv, iconUrl, 0, R.drawable.published_bg_default_icon);
        }
    }


    public class MessageLongClickListener implements View.OnLongClickListener {

        MessageDd mMsgIm;

        public MessageLongClickListener(MessageDd msgIm) {
            mMsgIm = msgIm;
        }

        @Override
        public boolean onLongClick(View v) {
            final Context context = v.getContext();
            Resources r = context.getResources();
            String[] items;
            items = r.getStringArray(R.array.popup_array_message_items);
            new AlertDialog.Builder(context)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:// copy
                                    ClipboardManager cmb = (ClipboardManager) context
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(mMsgIm == null ? "" : mMsgIm.msgText);
                                    break;
                            }
                        }
                    }).show();
            // Returning false leaves the long press unconsumed, so Android may still go on to show
            // the view's context menu.
            return false;
        }

    }
}
