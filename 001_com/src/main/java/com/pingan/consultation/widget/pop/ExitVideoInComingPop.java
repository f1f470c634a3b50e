package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.consultation.R;

/**
 * Pop for the back key on an incoming video call: sure ends the call (onFinishCallInComing),
 * cancel keeps it.
 */
public class ExitVideoInComingPop extends PopupWindow {
    private static ExitVideoInComingPop instance;
    private BackListener listener;

    private ExitVideoInComingPop(Context context) {
        super(context);
        init(context);
    }

    /** One shared pop, built again whenever a different context is given. */
    public static ExitVideoInComingPop getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null || instance.getContentView().getContext() != context) {
            instance = new ExitVideoInComingPop(context);
        }
        return instance;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_finish_video, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.make_sure_close_video);
        Button sure = (Button) view.findViewById(R.id.btn_accept);
        Button cancel = (Button) view.findViewById(R.id.btn_finish);
        sure.setText(R.string.sure);
        cancel.setText(R.string.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinishCallInComing();
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    public interface BackListener {
        void onFinishCallInComing();
    }
}
