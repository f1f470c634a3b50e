package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * Bottom bar with the one button that enters the consultation, with one shared instance.
 */
public class EnterConsultView extends LinearLayout {
    private static final String TAG = EnterConsultView.class.getSimpleName();
    private static EnterConsultView mInstance;
    IEnterConsultListener enterConsultListener;
    Button enterBtn;

    public EnterConsultView(Context context) {
        super(context);
        addViews(context);
    }

    public EnterConsultView(Context context, AttributeSet att) {
        super(context, att);
        addViews(context);
    }

    /** Null for a null context; a reused view is first taken out of its parent. */
    public static EnterConsultView getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.getContext() != context) {
            mInstance = new EnterConsultView(context);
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
        enterBtn = new Button(context);
        enterBtn.setText(R.string.enter_consult);
        enterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && enterConsultListener != null) {
                    enterConsultListener.onEnterConsult();
                }
            }
        });
        addView(enterBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnEnterConsultListener(IEnterConsultListener listener) {
        this.enterConsultListener = listener;
    }

    /** As setOnEnterConsultListener, with a listener that gets the enter button. */
    public void setOnEnterConsultListener(final OnEnterConsultListener listener) {
        setOnEnterConsultListener(new IEnterConsultListener() {
            @Override
            public void onEnterConsult() {
                listener.onEnterConsultClick(enterBtn);
            }
        });
    }

    /** As setOnEnterConsultListener, with a click listener that gets the enter button. */
    public void setOnEnterConsultListener(final android.view.View.OnClickListener listener) {
        setOnEnterConsultListener(new IEnterConsultListener() {
            @Override
            public void onEnterConsult() {
                listener.onClick(enterBtn);
            }
        });
    }

    public interface OnEnterConsultListener {
        void onEnterConsultClick(android.view.View view);
    }

    public interface IEnterConsultListener {
        void onEnterConsult();
    }
}
