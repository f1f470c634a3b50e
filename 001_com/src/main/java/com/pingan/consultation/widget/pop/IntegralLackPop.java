/*
 * Shows a popup telling the user their balance is not enough for a consultation, with a cancel
 * button and a button to obtain points or buy a service. getInstance hands out one shared popup
 * per context. setEarnListener fills the message and button text from the service type and the
 * balance result, and stores the IBtnClickListener that both buttons report to after dismissing.
 * The ConsultingContext overload adapts that listener to EarnListener callbacks.
 */
package com.pingan.consultation.widget.pop;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.im.core.util.ButtonClickUtils;

public class IntegralLackPop extends PopupWindow {
    private static String TAG = IntegralLackPop.class.getSimpleName();
    private static IntegralLackPop mInstance;
    private Button btn_canle;
    private Button btn_obtain;
    private TextView tv_msg_no;
    /**正确回调监听*/
    IBtnClickListener clickListener;

    public IntegralLackPop(Context context) {
        super(context);
        // With a null context nothing is inflated, so the popup has no content and its button and
        // text fields stay null.
        if(context!= null){
            initView(context);
        }

    }

    /**
     * The shared instance is built again when a different context is given.
     */
    public static IntegralLackPop getInstance(Context context){
        if(context == null){
            return null;
        }
        // Compares by reference against the context held by the inflated content view; getInstance
        // never builds with a null context, so that view exists here.
        if(mInstance == null || mInstance.getContentView().getContext() != context){
            mInstance = new IntegralLackPop(context);
        }

        return mInstance;
    }

    public IntegralLackPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if(context != null){
            View customView = LayoutInflater.from(context).inflate(
                    R.layout.pop_no_integral, null);
            if(customView != null){
                tv_msg_no = (TextView) customView.findViewById(R.id.tv_msg_no_integral);
                LinearLayout relativeLayout = (LinearLayout) customView.findViewById(R.id.ll_pop_view);

                btn_canle = (Button) customView.findViewById(R.id.btn_integral_canle);
                btn_canle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(ButtonClickUtils.isFastDoubleClick()){
                            return;
                        }
                        dismiss();
                        // Both buttons drop fast repeat taps, dismiss first and then notify the
                        // listener if one is set; with none set a tap only closes the popup.
                        if(clickListener != null){
                            clickListener.doNagitiveClick();
                        }

                    }
                });
                btn_obtain = (Button) customView.findViewById(R.id.btn_integral_obtain);
                btn_obtain.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(ButtonClickUtils.isFastDoubleClick()){
                            return;
                        }
                        dismiss();
                        if(clickListener != null){
                            clickListener.doPositiveClick();
                        }
                    }
                });
                // 拦截内容区域的点击，不做处理
                relativeLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                // 设置弹出窗体的View
                this.setContentView(customView);
                // 设置弹出窗体的宽
                this.setWidth(LayoutParams.MATCH_PARENT);
                // 设置弹出窗体的高
                this.setHeight(LayoutParams.MATCH_PARENT);

                this.setFocusable(true);
                // 允许点击窗体外部
                this.setOutsideTouchable(true);
                // 设置弹出窗体的背景
                this.setBackgroundDrawable(new BitmapDrawable());
                this.update();
            }
        }


    }

    public void setEarnListener(Context mContext, int serviceType,
                                CheckUserBalanceResult userBalance, IBtnClickListener clickListener) {
        ConsultServiceType enumTypeCode = ConsultServiceType.getEnumTypeCode(serviceType);
        int consultType = -1;
        if(userBalance != null){
            consultType = userBalance.consumerType;
        }
        // Made visible first because the shared instance may still be hidden from an earlier call
        // whose service type was unknown or unhandled.
        tv_msg_no.setVisibility(View.VISIBLE);
        if(enumTypeCode == null){
            Log.e(TAG,"serviceType is unknown,serviceType = "+serviceType+",consultType = "+serviceType);
            tv_msg_no.setVisibility(View.GONE);
        } else {
            switch (enumTypeCode){
                // Chronic and family doctor services state the required amount and relabel the
                // obtain button as a purchase.
                case CHRONIC_DOCTOR:
                case FAMILY_DOCTOR:
                    if(userBalance != null){
                        tv_msg_no.setText(Html.fromHtml(mContext.getString(R.string.no_integral_info,userBalance.consumerAmount)));
                    }else{
                        tv_msg_no.setText(mContext.getString(R.string.no_integral_title));
                    }
                    btn_obtain.setText( R.string.btn_name_buy);
                    break;
                case SPECIALIST:

                    if(userBalance != null){
                        // Shortfall is the required amount minus the balance: consumerAmount 100
                        // and balance 30 show 70 more needed, and both numbers go into
                        // no_integral_details.
                        int needIntegral = userBalance.consumerAmount - userBalance.balance;
                        tv_msg_no.setText(Html.fromHtml(mContext.getString(R.string.no_integral_details,userBalance.consumerAmount,needIntegral)));
                    }else{
                        tv_msg_no.setText(mContext.getString(R.string.no_integral_title));
                    }
                    btn_obtain.setText( mContext.getString(R.string.no_integral_obtain));
                    break;
                // Any other known type is logged and shows no message; the obtain button keeps
                // whatever text it last had.
                default:
                    LogUtil.e(mContext.getClass().getSimpleName(), "integral Lack,consumerType = "+(userBalance == null? null : userBalance.consumerType));
                    tv_msg_no.setVisibility(View.GONE);
                    break;
            }
        }
        // Stored only after the text is set; until this runs, taps only dismiss.
        this.clickListener = clickListener;
    }
    /**
     * As setEarnListener, for the consult of the context: earning points on the positive button,
     * the other listener (if any) on the other one.
     */
    public void setEarnListener(Context mContext, final ConsultingContext context, ConsultServiceType serviceType,
                                final EarnListener earnListener, final EarnListener otherListener) {
        // A null serviceType becomes code 0, and a null ConsultingContext becomes a null balance,
        // which selects the generic text for a doctor or specialist type.
        setEarnListener(mContext, serviceType == null ? 0 : serviceType.ordinalType,
                context == null ? null : context.checkUserBalanceResult, new IBtnClickListener() {
                    @Override
                    public void doPositiveClick() {
                        // Both listeners receive the same ConsultingContext that was passed in,
                        // which may be null.
                        earnListener.onChosenClick(context);
                    }

                    @Override
                    public void doNagitiveClick() {
                        if (otherListener != null) {
                            otherListener.onChosenClick(context);
                        }
                    }
                });
    }

    /**
     * Callback that receives the ConsultingContext the popup was set up with.
     */
    public interface EarnListener {
        void onChosenClick(ConsultingContext chosenContext);
    }

    /**
     * 显示popupWindow弹出窗
     */
    public void showWindowDown(View view) {
        // Anchored at the bottom centre of the anchor's window, then resized to match-parent in
        // both directions.
        this.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        update(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

}
