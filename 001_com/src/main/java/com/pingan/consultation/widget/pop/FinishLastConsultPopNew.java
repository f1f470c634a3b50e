/*
 * Builds in code a full-screen dim overlay holding a centred rounded card with a title, a message
 * and two side-by-side buttons, and shows it as a focusable popup about another ongoing
 * consultation. createView tags the message and both buttons with the same resource ids the
 * XML-based FinishLastConsultPop uses, so init can look them up and wire the buttons to one
 * IBtnClickListener field. setOnFinishListener or setOnFinishClickListener supplies that listener
 * and the message; taps with no listener set only dismiss. getInstance builds a fresh popup on
 * every call instead of sharing one.
 */
package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.im.core.util.ButtonClickUtils;

public class FinishLastConsultPopNew extends PopupWindow {
    private static String TAG = FinishLastConsultPopNew.class.getSimpleName();
    /**
     * 正确回调监听
     */
    IBtnClickListener finishListener;
    TextView tvDoctor;
    Button btnAffirm;
    Button btnCancel;
    Context mContext;

    public FinishLastConsultPopNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public static FinishLastConsultPopNew getInstance(Context context) {
        if (context == null) {
            return null;
        }

        // Every call returns a new popup, so listener and message text never carry over from an
        // earlier use.
        return new FinishLastConsultPopNew(context);
    }

    public FinishLastConsultPopNew(Context context) {
        super(context);
        // mContext must be assigned before init, because createView's getGradientDrawable reads
        // the field to convert dip sizes.
        mContext = context;
        init(context);

    }

    public void showWindowDown(View view) {
        this.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        update(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void init(Context context) {
        View customView = createView(context);
        if (customView != null) {
            tvDoctor = (TextView) customView.findViewById(R.id.tv_consulting_doctor);
            btnAffirm = (Button) customView.findViewById(R.id.btn_finish_affirm);
            btnAffirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ButtonClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    dismiss();
                    // Taps made before any listener is set only close the popup.
                    if (null != finishListener) {
                        finishListener.doPositiveClick();
                    }
                }
            });
            btnCancel = (Button) customView.findViewById(R.id.btn_finish_cancel);
            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    if (null != finishListener) {
                        finishListener.doNagitiveClick();
                    }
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

    private View createView(Context context) {
        /**最外层半透明背景*/
        RelativeLayout mNoBuyRelative = new RelativeLayout(context);
        // FILL_PARENT is the older name for MATCH_PARENT; with the popup also sized to
        // match-parent, this overlay covers the whole window behind the card.
        mNoBuyRelative
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        mNoBuyRelative.setBackgroundColor(Color.parseColor("#55000000"));
        /**居中的对话框内容区域*/
        LinearLayout mNoBuyLinear = new LinearLayout(context);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mNoBuyLinear.setLayoutParams(mParams);
        // mParams is the same object already handed to setLayoutParams, so the centring rule and
        // margins added afterwards still take effect.
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A 30 dip margin on each side keeps the card off the screen edges; at density 2.0 that is
        // 60 px each.
        mParams.setMargins(convertDIP2PX(context, 30), convertDIP2PX(context, 30),
                convertDIP2PX(context, 30), convertDIP2PX(context, 30));
        mNoBuyLinear.setBackgroundDrawable(getGradientDrawable());
        mNoBuyLinear.setOrientation(LinearLayout.VERTICAL);
        mNoBuyLinear.setId(R.id.ll_pop_view);
        mNoBuyRelative.addView(mNoBuyLinear);


        TextView title = new TextView(context);
        LinearLayout.LayoutParams layouttitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layouttitle.setMargins(convertDIP2PX(context, 10), convertDIP2PX(context, 10),
                convertDIP2PX(context, 10), convertDIP2PX(context, 10));
        title.setLayoutParams(layouttitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#819196"));
        title.setText("温馨提示");
        title.setTextSize(18);
        mNoBuyLinear.addView(title);
        mNoBuyLinear.addView(addLine(context));
        /**咨询提示文字*/
        TextView recharge_info = new TextView(context);
        LinearLayout.LayoutParams rechargeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rechargeLp.setMargins(convertDIP2PX(context, 15), convertDIP2PX(context, 15),
                convertDIP2PX(context, 15), convertDIP2PX(context, 15));
        recharge_info.setLayoutParams(rechargeLp);
        recharge_info.setGravity(Gravity.CENTER);
        recharge_info.setTextColor(Color.parseColor("#819196"));
        // Placeholder only: the view gets the tv_consulting_doctor id below, so init finds it and
        // setOnFinishListener overwrites this text.
        recharge_info.setText("温馨提示");
        recharge_info.setTextSize(16);
        // A 40 dip minimum keeps the message area from collapsing when the text is short.
        recharge_info.setMinHeight(convertDIP2PX(context, 40));
        recharge_info.setId(R.id.tv_consulting_doctor);
        mNoBuyLinear.addView(recharge_info);
        mNoBuyLinear.addView(addLine(context));
        /**按钮布局*/
        LinearLayout btnLayout = new LinearLayout(context);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayout.setLayoutParams(btnLp);
        btnLayout.setBaselineAligned(true);
        btnLayout.setGravity(Gravity.CENTER);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mNoBuyLinear.addView(btnLayout);

        /**重新开始按钮设置*/
        Button cancel_btn = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row evenly around the 0.5 dip divider.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp1.weight = 1.0f;
        cancel_btn.setLayoutParams(lp1);
        cancel_btn.setText("重新开始");
        cancel_btn.setTextColor(Color.parseColor("#5d6c7e"));
        cancel_btn.setGravity(Gravity.CENTER);
        // A null background drops the default button look, leaving only the text on the card.
        cancel_btn.setBackgroundDrawable(null);
        cancel_btn.setTextSize(16);
        // The button labelled "重新开始" (restart) gets the affirm id, so tapping it fires
        // doPositiveClick; the "继续咨询" (continue consulting) button below gets the cancel id and
        // fires doNagitiveClick.
        cancel_btn.setId(R.id.btn_finish_affirm);
        btnLayout.addView(cancel_btn);

        View v = new View(context);
        LinearLayout.LayoutParams lv = new LinearLayout.LayoutParams(convertDIP2PX(context, 0.5f),
                LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lv);
        v.setBackgroundColor(Color.parseColor("#DDDDDD"));
        btnLayout.addView(v);
        /**继续咨询按钮设置*/
        Button recharge_btn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        recharge_btn.setLayoutParams(lp);
        recharge_btn.setText("继续咨询");
        recharge_btn.setTextColor(Color.parseColor("#ff5722"));
        recharge_btn.setGravity(Gravity.CENTER);
        recharge_btn.setBackgroundDrawable(null);
        recharge_btn.setTextSize(16);
        recharge_btn.setId(R.id.btn_finish_cancel);
        btnLayout.addView(recharge_btn);

        // Only the outer overlay is returned; the card and its children are reached later through
        // their ids.
        return mNoBuyRelative;
    }

    /**
     * Returns a full-width horizontal rule 0.5 dip high, used between the title, the message and
     * the button row.
     */
    private View addLine(Context context) {
        View v = new View(context);
        LinearLayout.LayoutParams lv = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                convertDIP2PX(context, 0.5f));
        v.setLayoutParams(lv);
        v.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return v;
    }

    /**
     * 设置正确回调监听
     */
    public void setOnFinishClickListener(final String doctorName,
                                         final IFinishLastListener listener) {
        // Same wrapping as the XML version: confirm records the agree event then calls onFinish,
        // cancel only records the refuse event.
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
            // A null or empty name picks a fixed question about ending the consultation with
            // another doctor; otherwise the name is spliced into a question about continuing the
            // current one. Both contain a line break, so the message spans two lines.
            String autoDoctor = TextUtils.isEmpty(doctorName) ? "您还正在与其他医生咨询中，\n是否结束与他的咨询？" : "您正在与" + doctorName + "医生进行交流，\n是否继续当前咨询？";
            tvDoctor.setText(autoDoctor);
        }
    }

    /**
     * applyDimension multiplies by the display density and the int cast truncates: 30 dip at
     * density 2.0 gives 60, and 0.5 dip at density 3.0 gives 1 (1.5 truncated).
     */
    public int convertDIP2PX(Context mContext, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Same conversion for sp, which also applies the user's font scale.
     */
    public int convertSP2PX(Context mContext, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }

    private GradientDrawable getGradientDrawable() {
        // A filled card with a 1 dip border in strokeColor and 8 dip rounded corners; at density
        // 2.0 that is a 2 px stroke and a 16 px radius.
        int strokeWidth = convertDIP2PX(mContext, 1);
        int strokeRadius = convertDIP2PX(mContext, 8);
        int fillColor = Color.parseColor("#ffffffff");
        int strokeColor = Color.parseColor("#FFC2C4BE");
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadius(strokeRadius);
        gd.setBounds(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        gd.setColor(fillColor);
        return gd;
    }

    public interface IFinishLastListener {

        void onFinish();
    }

    public interface IFinishListener {

        void onFinish();

        void onContinue();
    }
}
