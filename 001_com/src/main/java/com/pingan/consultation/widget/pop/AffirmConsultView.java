package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * Popup that asks to confirm the start of a paid consultation: what it costs, confirm or cancel.
 */
public class AffirmConsultView extends BasePopWindow {
    private static AffirmConsultView mInstance;
    private TextView contentText;
    private ISingleBtnClickListener affirmListener;
    private OnConfirmClickListener confirmListener;

    /** The doctor pages' form of the popup's answer: confirmed or cancelled. */
    public interface OnConfirmClickListener {
        void onCancelClick();

        void onAffirmClick();
    }

    public AffirmConsultView(Context context) {
        super(context);
        initView(context);
    }

    /** One popup per process, built again when a different context is given; null for a null context. */
    public static AffirmConsultView getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new AffirmConsultView(context);
        }
        return mInstance;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_affirm_consult, null);
        contentText = (TextView) view.findViewById(R.id.tv_affirm_consult_content);
        view.findViewById(R.id.btn_consult_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (affirmListener != null) {
                    affirmListener.doPositiveClick();
                }
                if (confirmListener != null) {
                    confirmListener.onAffirmClick();
                }
            }
        });
        view.findViewById(R.id.im_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onCancelClick();
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The cost of the order's consultation from the balance answer; confirm calls the listener. */
    public void setOnAffirmClickListener(long serviceOrderItemId, CheckUserBalanceResult result,
                                         ISingleBtnClickListener listener) {
        this.confirmListener = null;
        this.affirmListener = listener;
        if (result != null) {
            contentText.setText(mContext.getString(R.string.affirm_consult_cost,
                    String.valueOf(result.consumerAmount)));
        }
    }

    /** The cost of a consultation with the doctor of the context; the answer goes to the listener. */
    public void setOnAffirmClickListener(com.ixrovo.hm.sdk.android.entity.ConsultingContext context,
                                         OnConfirmClickListener listener) {
        this.affirmListener = null;
        this.confirmListener = listener;
        CheckUserBalanceResult result = context == null ? null : context.checkUserBalanceResult;
        if (result != null) {
            contentText.setText(mContext.getString(R.string.affirm_consult_cost,
                    String.valueOf(result.consumerAmount)));
        }
    }
}
