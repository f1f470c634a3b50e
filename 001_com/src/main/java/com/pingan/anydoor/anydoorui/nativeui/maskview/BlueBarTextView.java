package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pingan.anydoor.anydoorui.module.bulemsg.model.OperationMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The blue bar's text: shows its messages one after another; each shown message counts as exposed,
 * a click on the text is a click on the message shown.
 */
public class BlueBarTextView extends TextView {
    private static final long SCROLL_INTERVAL = 3000L;

    public interface Listener {
        void onMsgClick(OperationMsg msg);

        void onMsgExposed(OperationMsg msg);
    }

    private final List<OperationMsg> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };
    private Listener listener;
    private int index = -1;
    private boolean currentExposed;

    public BlueBarTextView(Context context, List<OperationMsg> messages, float textSize) {
        super(context);
        if (messages != null) {
            this.messages.addAll(messages);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationMsg msg = current();
                if (msg != null && listener != null) {
                    listener.onMsgClick(msg);
                }
            }
        });
        scrollToNext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        OperationMsg msg = current();
        if (!currentExposed && listener != null && msg != null) {
            currentExposed = true;
            listener.onMsgExposed(msg);
        }
    }

    private OperationMsg current() {
        return index >= 0 && index < messages.size() ? messages.get(index) : null;
    }

    public void scrollToNext() {
        if (messages.isEmpty()) {
            return;
        }
        index = (index + 1) % messages.size();
        OperationMsg msg = messages.get(index);
        setText(msg.getTitle());
        if (!TextUtils.isEmpty(msg.getFontColor())) {
            try {
                setTextColor(Color.parseColor(msg.getFontColor()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        currentExposed = listener != null;
        if (listener != null) {
            listener.onMsgExposed(msg);
        }
    }

    public void startScroll() {
        handler.removeCallbacks(next);
        if (messages.size() > 1) {
            handler.postDelayed(next, SCROLL_INTERVAL);
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(next);
    }
}
