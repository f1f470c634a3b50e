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

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * Bottom bar of a finished consultation: the doctor's name and the button to consult again.
 * One shared instance.
 */
public class BeginConsultView extends LinearLayout {
    private static final String TAG = BeginConsultView.class.getSimpleName();
    private static BeginConsultView mInstance;
    ISingleBtnClickListener beginListener;
    TextView tipsText;

    public BeginConsultView(Context context) {
        super(context);
        addViews(context);
    }

    public BeginConsultView(Context context, AttributeSet att) {
        super(context, att);
        addViews(context);
    }

    /** Null for a null context; a reused view is first taken out of its parent. */
    public static BeginConsultView getmInstance(final Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.getContext() != context) {
            mInstance = new BeginConsultView(context);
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
        Button beginBtn = new Button(context);
        beginBtn.setText(R.string.begin_consult_again);
        beginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && beginListener != null) {
                    beginListener.doPositiveClick();
                }
            }
        });
        addView(beginBtn);
    }

    /**
     * For a consultation of the service type that has ended: the button calls the listener,
     * tapping the tips calls the link listener.
     */
    public void setOnBeginWithMoreClickListener(int serviceType, long serviceTime, CheckUserBalanceResult balanceResult,
                                                ISingleBtnClickListener listener, final ILinkClickListener linkListener) {
        this.beginListener = listener;
        tipsText.setOnClickListener(v -> linkListener.onClick());
    }

    /** The doctor of the context is named in the tips; the button calls the listener. */
    public void setOnBeginClickListern(ConsultingContext consultingContext, ISingleBtnClickListener listener) {
        this.beginListener = listener;
        String name = consultingContext == null || consultingContext.doctorInfo == null
                ? null : consultingContext.doctorInfo.name;
        tipsText.setText(name == null ? "" : getContext().getString(R.string.begin_consult_tips, name));
    }
}
