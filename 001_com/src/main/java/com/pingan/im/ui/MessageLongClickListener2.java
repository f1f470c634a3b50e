package com.pingan.im.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ToastUtil;

/**
 * A long press on a message's text copies the text to the clipboard.
 */
public class MessageLongClickListener2 implements View.OnLongClickListener {

    private final String text;

    public MessageLongClickListener2(MessageIm message) {
        this.text = message == null ? null : message.msgText;
    }

    public MessageLongClickListener2(MessageDd message) {
        this.text = message == null ? null : message.msgText;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("message", text));
        ToastUtil.show(v.getContext(), R.string.im_msg_copied);
        return true;
    }
}
