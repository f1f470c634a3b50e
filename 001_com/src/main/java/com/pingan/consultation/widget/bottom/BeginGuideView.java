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
 * Bottom bar that guides to a new consultation: a tip and one button. One shared instance.
 */
public class BeginGuideView extends LinearLayout {
    private static final String TAG = BeginGuideView.class.getSimpleName();
    private static BeginGuideView mInstance;
    TextView tipsText;
    Button guideBtn;

    public BeginGuideView(Context context) {
        super(context);
        addViews(context);
    }

    public BeginGuideView(Context context, AttributeSet att) {
        super(context, att);
        addViews(context);
    }

    /** Null for a null context; a reused view is first taken out of its parent. */
    public static BeginGuideView getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.getContext() != context) {
            mInstance = new BeginGuideView(context);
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
        tipsText = new TextView(context);
        addView(tipsText);
        guideBtn = new Button(context);
        addView(guideBtn);
    }

    /** The default tip and button ("consult again"); the button calls the listener. */
    public void setOnBeginClickListern(final ISingleBtnClickListener listener) {
        tipsText.setText(R.string.begin_guide_tips);
        guideBtn.setText(R.string.begin_consult_again);
        guideBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && listener != null) {
                    listener.doPositiveClick();
                }
            }
        });
    }

    /** A tip and button text of the caller's, the tip in the given colour. */
    public void setCustomClickListener(String tips, String btnText, int tipsColor, OnClickListener listener) {
        tipsText.setText(tips);
        tipsText.setTextColor(tipsColor);
        guideBtn.setText(btnText);
        guideBtn.setOnClickListener(listener);
    }
}
