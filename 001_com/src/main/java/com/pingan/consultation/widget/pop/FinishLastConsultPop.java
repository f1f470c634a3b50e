/*
 * Shows a full-screen, focusable popup, built from an XML layout, that asks whether to end a
 * consultation still running with another doctor. init wires the confirm and cancel buttons to a
 * single IBtnClickListener field. One of the setOn... methods supplies that listener and the
 * message text before the user taps. The setOnFinishClickListener overloads wrap their callers'
 * listeners so each confirm or cancel also records a tracking event, then delegate to
 * setOnFinishListener. showWindowDown places the popup at the bottom of the anchor's window and
 * stretches it to match-parent size.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.im.core.util.ButtonClickUtils;

public class FinishLastConsultPop extends PopupWindow {
    private static String TAG = FinishLastConsultPop.class.getSimpleName();
    private static FinishLastConsultPop mInstance;
    /**
     * 正确回调监听
     */
    IBtnClickListener finishListener;
    /**
     * Holds the message line; init only looks it up, and setOnFinishListener fills its text.
     */
    TextView tvDoctor;
    Button btnAffirm;
    Button btnCancel;
    /**
     * Used by getInstance's identity check, by the resource lookups in setOnFinishListener and by
     * the tracking calls.
     */
    Context mContext;

    public FinishLastConsultPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Returns null for a null context. The first non-null context builds the shared instance, and
     * later calls with that same context return it; a different context builds a new instance.
     */
    public static FinishLastConsultPop getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new FinishLastConsultPop(context);
        }

        return mInstance;
    }

    public FinishLastConsultPop(Context context) {
        super(context);
        mContext = context;
        init(context);

    }

    private void init(Context context) {
        View customView = LayoutInflater.from(context).inflate(
                R.layout.pop_finish_last_consult, null);
        if (customView != null) {
            tvDoctor = (TextView) customView.findViewById(R.id.tv_consulting_doctor);
            btnAffirm = (Button) customView.findViewById(R.id.btn_finish_affirm);
            btnAffirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A second tap inside ButtonClickUtils' fast-click window is dropped, so one
                    // dialog cannot fire the positive callback twice.
                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Dismisses before calling back, so whatever the listener does happens with
                    // this popup already closed; the listener is the one stored by
                    // setOnFinishListener.
                    dismiss();
                    finishListener.doPositiveClick();
                }
            });
            btnCancel = (Button) customView.findViewById(R.id.btn_finish_cancel);
            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    finishListener.doNagitiveClick();
                }
            });

            // 设置弹出窗体的View
            this.setContentView(customView);
            // 设置弹出窗体的宽
            this.setWidth(LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 点击窗体外部不关闭
            this.setOutsideTouchable(false);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            this.update();

        }

    }

    /**
     * 设置正确回调监听
     */
    public void setOnFinishClickListener(final String doctorName,
                                         final IFinishLastListener listener) {
        // Confirm records the agree event before handing over to the caller's onFinish; cancel
        // only records the refuse event and calls nothing on the caller.
        setOnFinishListener(doctorName, new IBtnClickListener() {
            @Override
            public void doPositiveClick() {
                EventTracker.track(mContext, "agree_finsh_last_consult");
                listener.onFinish();

            }

            @Override
            public void doNagitiveClick() {
                EventTracker.track(mContext, "refused_finsh_last_consult");
            }

        });
    }

    public void setOnFinishListener(String doctorName,
                                    IBtnClickListener finishListener) {
        this.finishListener = finishListener;
        if (tvDoctor != null) {
            // A null or empty doctorName shows the default string; otherwise the name is the
            // format argument of finish_last_consult, so a name N yields that template with N
            // substituted.
            String autoDoctor = TextUtils.isEmpty(doctorName) ? mContext.getResources().getString(R.string.finish_last_consult_default) : mContext.getResources().getString(R.string.finish_last_consult, doctorName);
            tvDoctor.setText(autoDoctor);
        }
    }

    /**
     * 显示popupWindow弹出窗
     */
    public void showWindowDown(View view) {
        // Anchored at the bottom centre of the anchor view's window with no offset; the update
        // call then resizes the shown popup to match-parent in both directions.
        this.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        update(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** As the other setOnFinishClickListener, with a listener that finishes the last consultation on confirm. */
    public void setOnFinishClickListener(final String doctorName,
                                         final OnFinishClickListener listener) {
        setOnFinishClickListener(doctorName, new IFinishLastListener() {
            @Override
            public void onFinish() {
                // onFinishClick runs before callDoctor, and both are empty unless overridden, so a
                // subclass can override only the step it needs.
                listener.onFinishClick();
                listener.callDoctor();
            }
        });
    }

    /** Confirming the end of the last consultation: the chat's form calls the doctor, the doctor page's finishes it. */
    public abstract static class OnFinishClickListener {
        public void callDoctor() {
        }

        public void onFinishClick() {
        }
    }

    public interface IFinishLastListener {

        void onFinish();
    }

    /**
     * Variant for a single-button listener: it relabels the cancel button, and only confirm
     * reaches the caller, through doPositiveClick; cancel is tracked but not passed on.
     */
    public void setOnFinishClickListener(final String doctorName,
                                         final ISingleBtnClickListener listener) {
        if(btnCancel!=null){
            btnCancel.setText("取消");
        }
        setOnFinishListener(doctorName, new IBtnClickListener() {
            @Override
            public void doPositiveClick() {
                EventTracker.track(mContext, "agree_finsh_last_consult");
                listener.doPositiveClick();

            }

            @Override
            public void doNagitiveClick() {
                EventTracker.track(mContext, "refused_finsh_last_consult");
            }

        });
    }
}
