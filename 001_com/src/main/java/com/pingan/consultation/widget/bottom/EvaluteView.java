package com.pingan.consultation.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.pingan.consultation.R;
import com.pingan.im.core.util.ButtonClickUtils;

/**
 * Bottom bar that asks for the evaluation of the finished consultation: satisfied or not, with
 * one shared instance. A tap hands the evaluation (1 satisfied, 0 not) to the listener.
 */
public class EvaluteView extends LinearLayout {
    private static final String TAG = EvaluteView.class.getSimpleName();
    private static EvaluteView mInstance;
    IEvaluateRequesListener evaluteListener;

    public EvaluteView(Context context) {
        super(context);
        addViews(context);
    }

    public EvaluteView(Context context, AttributeSet att) {
        super(context, att);
        addViews(context);
    }

    /** Null for a null context; a reused view is first taken out of its parent. */
    public static EvaluteView getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.getContext() != context) {
            mInstance = new EvaluteView(context);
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
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(context.getResources().getColor(R.color.ac_title_bg));
        addButton(context, R.string.evaluate_satisfied, 1);
        addButton(context, R.string.evaluate_unsatisfied, 0);
    }

    private void addButton(Context context, int textId, final int evaluate) {
        Button btn = new Button(context);
        btn.setText(textId);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick() && evaluteListener != null) {
                    PostCommentParam param = new PostCommentParam();
                    param.evaluate = evaluate;
                    evaluteListener.onEvaluateRequest(param);
                }
            }
        });
        addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setEvaluteListener(IEvaluateRequesListener listener) {
        this.evaluteListener = listener;
    }

    /** As setEvaluteListener, with a listener that gets this view and the evaluation (1 satisfied, 0 not). */
    public void setEvaluteListener(final OnEvaluteListener listener) {
        setEvaluteListener(new IEvaluateRequesListener() {
            @Override
            public void onEvaluateRequest(PostCommentParam commentParam) {
                listener.onEvaluteClick(EvaluteView.this, commentParam.evaluate);
                listener.onCommitClick(commentParam);
            }
        });
    }

    /** Gets the evaluation as this view and its value, or as the comment to post: each listener takes one. */
    public interface OnEvaluteListener {
        default void onEvaluteClick(View view, int type) {
        }

        default void onCommitClick(PostCommentParam param) {
        }
    }

    public interface IEvaluateRequesListener {
        void onEvaluateRequest(PostCommentParam commentParam);
    }
}
