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
 * Pop over a video call on a mobile network: the user goes on with the video or closes it, which
 * the listener then does (onCloseVideByMobileNet).
 */
public class FinishVideoPop extends PopupWindow {
    private static FinishVideoPop instance;
    private NetCauseVideoCloseListener listener;

    public FinishVideoPop(Context context) {
        super(context);
        init(context);
    }

    /** One shared pop, built again when a different context is given. */
    public static FinishVideoPop getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null || instance.getContentView().getContext() != context) {
            instance = new FinishVideoPop(context);
        }
        return instance;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_finish_video, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.video_mobile_net_tip);
        Button accept = (Button) view.findViewById(R.id.btn_accept);
        Button finish = (Button) view.findViewById(R.id.btn_finish);
        accept.setText(R.string.video_go_on);
        finish.setText(R.string.video_close);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCloseVideByMobileNet();
                }
            }
        });
        setContentView(view);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setNetCauseVideoCloseListener(NetCauseVideoCloseListener listener) {
        this.listener = listener;
    }

    public interface NetCauseVideoCloseListener {
        void onCloseVideByMobileNet();
    }
}
