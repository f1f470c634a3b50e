package com.pingan.papd.ui.activities.liveshow.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.ChatGift;
import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

/**
 * The strip above the live room's chat that shows the gifts just given: a gift message of the chat
 * (its text a ChatGift) shows "nick: N x gift" for SHOW_MILLIS, at most MAX_SHOWN at a time.
 */
public class GiftPanel {
    public static final long SHOW_MILLIS = 3000;
    public static final int MAX_SHOWN = 2;

    private final Context context;
    private final LinearLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GiftPanel(Context context) {
        this.context = context;
        this.view = new LinearLayout(context);
        this.view.setOrientation(LinearLayout.VERTICAL);
    }

    public View getView() {
        return view;
    }

    public void handleMessage(MessageDd message) {
        if (message == null || message.msgText == null || !message.msgText.trim().startsWith("{")) {
            return;
        }
        ChatGift gift;
        try {
            gift = ChatGift.deserialize(message.msgText);
        } catch (Exception e) {
            return;
        }
        if (gift == null || gift.presentId <= 0) {
            return;
        }
        final TextView line = new TextView(context);
        line.setText((message.nickName == null ? "" : message.nickName + ": ")
                + context.getString(R.string.live_gift_given, Math.max(1, gift.presentCount), gift.presentName));
        if (view.getChildCount() >= MAX_SHOWN) {
            view.removeViewAt(0);
        }
        view.addView(line);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.removeView(line);
            }
        }, SHOW_MILLIS);
    }
}
