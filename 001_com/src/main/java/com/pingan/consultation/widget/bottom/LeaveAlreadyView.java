package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * Bottom bar shown once a message has been left for the doctor: the note that it waits for the
 * doctor's answer, with a button to the paid services and one to leave another message.
 * One shared instance.
 */
public class LeaveAlreadyView extends LinearLayout {
    private static final String TAG = LeaveAlreadyView.class.getSimpleName();
    private static LeaveAlreadyView mInstance;
    OnPendingAndLeaveAlLListener leaveAlreadyListener;

    public LeaveAlreadyView(Context context) {
        super(context);
        addViews(context);
    }

    public LeaveAlreadyView(Context context, AttributeSet att) {
        super(context, att);
        addViews(context);
    }

    /** Null for a null context; a reused view is first taken out of its parent. */
    public static LeaveAlreadyView getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.getContext() != context) {
            mInstance = new LeaveAlreadyView(context);
        } else {
            ViewParent parent = mInstance.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mInstance);
            } else {
                Log.w(TAG, "parent is " + parent);
            }
        }
        return mInstance;
    }

    private void addViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.ac_title_bg));
        TextView tips = new TextView(context);
        tips.setText(R.string.leave_already_tips);
        addView(tips);
        Button pendingBtn = new Button(context);
        pendingBtn.setText(R.string.leave_already_service);
        pendingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && leaveAlreadyListener != null) {
                    leaveAlreadyListener.onPendingClick(v);
                }
            }
        });
        addView(pendingBtn);
        Button leaveBtn = new Button(context);
        leaveBtn.setText(R.string.leave_already_again);
        leaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && leaveAlreadyListener != null) {
                    leaveAlreadyListener.onLeaveClick(v);
                }
            }
        });
        addView(leaveBtn);
    }

    public void setLeaveAlreadyListener(OnPendingAndLeaveAlLListener listener) {
        this.leaveAlreadyListener = listener;
    }

    /** As setLeaveAlreadyListener, with one listener for both buttons. */
    public void setLeaveAlreadyListener(final OnLeaveAlreadyListener listener) {
        setLeaveAlreadyListener(new OnPendingAndLeaveAlLListener() {
            @Override
            public void onPendingClick(View view) {
                listener.onLeaveAlreadyClick();
            }

            @Override
            public void onLeaveClick(View view) {
                listener.onLeaveAlreadyClick();
            }
        });
    }

    public interface OnLeaveAlreadyListener {
        void onLeaveAlreadyClick();
    }

    public interface OnPendingAndLeaveAlLListener {
        void onPendingClick(View view);

        void onLeaveClick(View view);
    }
}
