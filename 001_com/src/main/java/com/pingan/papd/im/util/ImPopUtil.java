/*
 * Shows the chat screen's prompts in one of two places: a shared bottom container whose content is
 * swapped out, or a PopupWindow anchored at the top of the Activity's root view. Each popup method
 * first dismisses the current window through closePop, then inflates a layout, builds the window
 * with PopuWindowUtil.CreatePop, wires its views in a matching init method, and shows it unless
 * the Activity is finishing. Each bottom-view method calls showBottomView with a layout id, then
 * looks up children inside view_bottom to bind them. Button clicks go to listeners passed in by
 * the caller; only the close icons and the tip background dismiss a popup themselves. The static
 * isShowInputView flag records whether an ImChatBottomView is the current bottom content.
 */
package com.pingan.papd.im.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.papd.R;
import com.pingan.papd.im.util.ImPopClickUtil.IEvaluaterListener;
import com.pingan.papd.ui.views.RestrictEditTextView;
import com.pingan.papd.ui.views.msg.ImChatBottomView;

import org.fentanex.util.MessageUtil;

/**
 * 负责把pop或底部View显示出来，点击事件由外部传入的监听处理
 */
public class ImPopUtil {
    /**
     * Log tag, used only when showBottomView(View) finds no bottom container.
     */
    public static String TAG = "ImPopUtil";

    /**
     * Holds the most recently created popup, and it is replaced on every popup show. closePop and
     * every close-icon handler read this field at the moment they run, not the window that existed
     * when they were wired.
     */
    PopupWindow pop;
    /**
     * Used for inflating in showBottomView(int) and showIntegral; the other popup methods inflate
     * with the context passed to them instead.
     */
    Context mContext;

    // 底部View
    ViewGroup view_bottom;

    /**
     * Static, so it is shared by every instance. It becomes true only when an ImChatBottomView is
     * added through showBottomView(View), and becomes false when a layout id is shown or the
     * bottom view is removed.
     */
    public static boolean isShowInputView;// 是否显示输入View
    /**
     * Width matches the container and height wraps the content. The addView calls below are
     * skipped when this is null, and in that case the container is left empty after being cleared.
     */
    ViewGroup.LayoutParams params;// 底部弹出框的布局params

    // Activity的--根布局
    View parent_view;

    /**
     * 初始化view_bottom
     * 
     * @param context
     * @param bottom
     *            底部View
     * @param rootview
     */
    public ImPopUtil(Context context, ViewGroup bottom, View rootview) {
        // rootview is the anchor passed to every showAtLocation call, and bottom is the container
        // that all bottom-view methods clear and refill.
        this.mContext = context;
        this.view_bottom = bottom;
        this.parent_view = rootview;
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Casts the context to Activity, so passing any other kind of Context throws
     * ClassCastException before a popup can be shown.
     */
    private boolean isFinishing(Context context) {
        return ((Activity) context).isFinishing();
    }

    /**
     * 显示底部输入View
     */
    protected void showBottomView(int bottomResId) {
        // 做总的父容器清空
        view_bottom.removeAllViews();
        // Inflated with a null root, so the layout's own root layout attributes are not applied,
        // and params supplies the size instead.
        View child = LayoutInflater.from(mContext).inflate(bottomResId, null);
        // The flag is reset only when the child is actually added; if params is null the container
        // is cleared and the flag keeps its old value.
        if (params != null) {
            view_bottom.addView(child, params);
            isShowInputView = false;
        }
    }

    /**
     * 显示底部带有虚拟键盘的View
     */
    protected void showBottomView(View inputBottomV) {
        // Logs and returns without touching the container when no bottom container was supplied to
        // the constructor.
        if ( view_bottom == null ) {
            LogUtil.e(TAG, "bottom View 没有初始化");
            return;
        }
        view_bottom.removeAllViews();
        if (params != null) {
            view_bottom.addView(inputBottomV, params);
            // Only an ImChatBottomView sets the flag; adding any other view leaves the flag at
            // whatever value it had before.
            if (inputBottomV instanceof ImChatBottomView) {
                isShowInputView = true;
            }
        }

    }

    /**
     * Returns the first child, or null when the container is empty. Because every show path clears
     * the container before adding, the first child is the current bottom content.
     */
    private View getBottomView() {
        if (view_bottom.getChildCount() > 0) {
            View childView = view_bottom.getChildAt(0);
            return childView;
        }
        return null;
    }

    /**
     * 角底的View去掉
     */
    protected void removeBottomView() {
        // Clears the bottom content and resets the shared flag in one step, so both always agree
        // after removal.
        view_bottom.removeAllViews();
        isShowInputView = false;
    }

    /**
     * 显示积分
     * 
     * @param context
     * @param restGold
     * @param needGold
     * @param payType
     *            积分或金币
     * @param rightClickListener
     * @param leftClickListener
     */
    protected void showIntegral(final Context context, final int restGold,
            final int needGold, final String payType,
            View.OnClickListener rightClickListener,
            View.OnClickListener leftClickListener) {
        // Dismisses any popup still showing before the pop field is overwritten; otherwise the old
        // window would stay on screen with nothing left holding it.
        closePop();
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.integral_pop, null);
        // Full width, height wrapping the content. The window is stored in pop before it is wired,
        // so the close handler below can reach it.
        this.pop = PopuWindowUtil.CreatePop(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initIntegralPop(context, rootView, restGold, needGold, payType,
                rightClickListener, leftClickListener);
        // When the Activity is finishing, the window is still created and stored but never shown.
        if (!isFinishing(context)) {
            this.pop.showAtLocation(this.parent_view, Gravity.TOP, 0, 0);
        }
    }

    /** 初始化积分 */
    private void initIntegralPop(final Context context, View rootView,
            final int restGold, int needGold, String payType,
            View.OnClickListener rightListener,
            View.OnClickListener leftListener) {
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        // Only the exact string "GOLD" selects the gold title; any other payType, including null,
        // shows the score title.
        title.setText("GOLD".equals(payType) ? context
                .getString(R.string.gold) : context
                .getString(R.string.score));

        TextView valueDetail = (TextView) rootView
                .findViewById(R.id.tv_valueDetail);
        LinearLayout mainLayout = (LinearLayout) rootView
                .findViewById(R.id.integralMain);
        View close = rootView.findViewById(R.id.iv_close_item_header);
        // Both amounts are formatting arguments, and the result is parsed as HTML. For example,
        // with payType "GOLD", restGold 5 and needGold 20, lack_value_template is formatted with 5
        // and 20; otherwise consult_charge_value_info receives the same two values.
        valueDetail.setText("GOLD".equals(payType) ? Html.fromHtml(context
                .getString(R.string.lack_value_template, restGold, needGold))
                : Html.fromHtml(context.getString(
                        R.string.consult_charge_value_info, restGold,
                        needGold)));
        Button leftButton = (Button) rootView
                .findViewById(R.id.btn_choose_other);
        Button rightButton = (Button) rootView
                .findViewById(R.id.btn_not_pay_for);
        // The right button's label follows the same "GOLD" test as the title, so the title and the
        // action stay consistent.
        rightButton
                .setText("GOLD".equals(payType) ? context
                        .getString(R.string.connective_buy) : context
                        .getString(R.string.pay_for_right));
        // 拦截内容区域的点击
        mainLayout.setOnClickListener(new View.OnClickListener() {

            // Setting any listener makes the layout clickable, and that is what consumes taps on
            // the content area. The empty body means such taps do nothing.
            @Override
            public void onClick(View v) {
            }
        });

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses whatever window the pop field holds when tapped, and only if that
                // window is currently showing.
                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });

        // Both buttons go straight to the caller's listeners, which are responsible for dismissing
        // the popup if needed.
        leftButton.setOnClickListener(leftListener);
        rightButton.setOnClickListener(rightListener);
    }

    /**
     * 评价药师
     * 
     * @param context
     * @param submitListener
     */
    protected void showEvaluater(Context context,
            final IEvaluaterListener submitListener) {
        // showBottomView inflates the rating layout into view_bottom, and initEvaluater then finds
        // its views inside that container.
        showBottomView(R.layout.im_evaluater_bottom_view);
        if (view_bottom != null) {
            initEvaluater(view_bottom, context, submitListener);
        }
    }

    private void initEvaluater(final ViewGroup parent, final Context context,
            final IEvaluaterListener submitLst) {
        final RestrictEditTextView edt_evaluate = (RestrictEditTextView) parent
                .findViewById(R.id.edt_evaluate);
        // Limits both typed and pasted input to 100 characters and fixes the box at exactly two
        // lines.
        edt_evaluate.setMaxLength(100);
        edt_evaluate.setMaxPasteLength(100);
        edt_evaluate.setMinLines(2);
        edt_evaluate.setMaxLines(2);
        edt_evaluate.setHint(context.getString(R.string.evaluate_hint));
        final RadioGroup rg_evaluater = (RadioGroup) parent
                .findViewById(R.id.rg_evaluater);

        final Button btn_consult_submit = (Button) parent
                .findViewById(R.id.btn_consult_submit);
        btn_consult_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the checked radio button to a grade: best gives 3, okay gives 2, bad gives
                // 1. When nothing is checked, getCheckedRadioButtonId returns -1, which falls to
                // default and leaves the grade at 0.
                int grade = 0;
                switch (rg_evaluater.getCheckedRadioButtonId()) {
                case R.id.rb_evaluater_goodest:
                    grade = 3;
                    break;
                case R.id.rb_evaluater_okey:
                    grade = 2;
                    break;
                case R.id.rb_evaluater_bad:
                    grade = 1;
                    break;
                default:
                    break;
                }
                // A grade of 0 means no rating was chosen. The user sees a toast and doSubmit is
                // not called, so the rating is mandatory while the comment is optional.
                if (grade == 0) {
                    MessageUtil.showShortToast(context,
                            R.string.evaluate_select_hint);
                    return;
                }
                // The comment text is passed as-is, including when it is empty.
                String advise = edt_evaluate.getText();
                submitLst.doSubmit(grade, advise);
            }
        });

    }

    /**
     * 解决药师医生编辑框
     * 
     * @param context
     * @param giveupListener
     * @param introListener
     */
    protected void showResolve(Context context,
            OnClickListener giveupListener, OnClickListener introListener) {
        // Replaces the bottom content with the resolve layout, then binds its two buttons to the
        // caller's listeners.
        showBottomView(R.layout.im_bottom_resolve_view);
        if (view_bottom != null) {
            initResolve(view_bottom, context, giveupListener, introListener);
        }
    }

    private void initResolve(ViewGroup parent, Context context,
            OnClickListener giveupListener, OnClickListener introListener) {
        parent.findViewById(R.id.edt_resolve);
        Button btn_resolve_giveup = (Button) parent
                .findViewById(R.id.btn_resolve_giveup);
        Button btn_solve_introduce = (Button) parent
                .findViewById(R.id.btn_solve_introduce);
        // Both buttons delegate directly to the caller; this class keeps no state about which one
        // was pressed.
        btn_resolve_giveup.setOnClickListener(giveupListener);
        btn_solve_introduce.setOnClickListener(introListener);
    }

    /**
     * 显示已经离开
     * 
     * @param context
     * @param onTextListener
     */
    protected void showLeaveAlready(Context context,
            OnClickListener onTextListener) {
        // Replaces the bottom content with the left-already layout, whose single button is handed
        // the caller's listener.
        showBottomView(R.layout.im_leave_advise_over);
        if (view_bottom != null) {
            Button know_btn = ((Button) view_bottom.findViewById(R.id.im_get_message));
            know_btn.setOnClickListener(onTextListener);
        }
    }

    /**
     * 显示离开取得返回单号
     * 
     * @param context
     * @param linkVisitListener
     */
    protected void showleaveobtainline(Context context,
            OnClickListener linkVisitListener) {
        // Same pattern as showLeaveAlready but with the obtain-line layout and its own button id.
        showBottomView(R.layout.im_leave_obtain_line_view);
        if (view_bottom != null) {
            Button know_btn = ((Button) view_bottom.findViewById(R.id.im_get_line_btn));
            know_btn.setOnClickListener(linkVisitListener);
        }
    }

    /**
     * 显示开始咨询
     * 
     * @param context
     * @param onTextListener
     */
    protected void showBeginConsult(Context context, int balance,
            OnClickListener onTextListener) {
        // Always passes -1 as the balance, so the full overload takes its free branch and hides
        // the cost row. The price arguments are 0 and the pay type, discount type and discount
        // reason are null.
        showBeginConsult(context, -1, 0, 0, null, null, null, onTextListener);
    }

    /**
     * 
     * @param context
     * @param balance
     *            如果为-1,则显示为免费，否则显示为有偿
     * @param currPrice
     * @param oriPrice
     * @param payType
     *            付费类型
     * @param distrcountType
     *            折扣类型
     * @param discountReason
     *            折扣原因
     * @param onTextListener
     */
    protected void showBeginConsult(Context context, int balance,
            int currPrice, int oriPrice, String payType, String distrcountType,
            String discountReason, OnClickListener onTextListener) {
        // The layout is inflated fresh on each call, so every visibility change below starts from
        // the layout's defaults.
        showBottomView(R.layout.im_begin_consult_view);
        if (view_bottom != null) {
            LinearLayout rl_cost = (LinearLayout) view_bottom
                    .findViewById(R.id.view_cost);
            rl_cost.setVisibility(View.VISIBLE);
            TextView tv_original_price = (TextView) view_bottom
                    .findViewById(R.id.tv_original_price);
            // setFlags replaces the paint's entire flag set with strike-through alone rather than
            // adding the flag to the existing ones.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中间横线
            TextView tv_discount = (TextView) view_bottom
                    .findViewById(R.id.tv_discount_bundle);
            // Set before the free or paid decision, so the discount text is filled even when the
            // cost row is hidden. A null value shows as empty text.
            tv_discount.setText(discountReason);
            Button know_btn = ((Button) view_bottom.findViewById(R.id.im_consult_btn));
            TextView distinguishTextView = (TextView) view_bottom
                    .findViewById(R.id.tv_distinguish_begin);
            // The consultation counts as free when the balance is -1 or the pay type is exactly
            // "FREE"; the whole cost row is then hidden and no price text is set.
            if (balance == -1 || "FREE".equals(payType)) {
                rl_cost.setVisibility(View.GONE);
            } else {
                // A coupon with a non-empty discount type is priced as that type. For example,
                // payType "COUPON" with discount type "GOLD" becomes "GOLD" and selects the gold
                // strings below.
                if ("COUPON".equals(payType)
                        && !TextUtils.isEmpty(distrcountType)) {
                    payType = distrcountType;
                }
                distinguishTextView
                        .setText("GOLD".equals(payType) ? Html.fromHtml(context
                                .getString(R.string.gold_deleted_charge_info_format,
                                        currPrice)) : Html.fromHtml(context
                                .getString(R.string.deleted_charge_info_format,
                                        currPrice)));
                // The struck-through original price appears only when there is a real discount.
                // For example, current price 30 and original price 50 shows 50 crossed out, while
                // equal prices hide the view.
                if (currPrice < oriPrice) {
                    tv_original_price.setText("GOLD".equals(payType) ? context
                            .getString(R.string.gold_deleted_charge_info, oriPrice)
                            : context.getString(R.string.deleted_charge_info,
                                    oriPrice));
                } else {
                    tv_original_price.setVisibility(View.GONE);
                }
            }

            // The start button is bound in both the free and the paid case.
            know_btn.setOnClickListener(onTextListener);
        }
    }

    /**
     * 显示第一次咨询
     * 
     * @param context
     * @param msgListener
     */
    protected void showFirstAdvisory(Context context,
            final OnClickListener msgListener) {
        // Unlike the other popups, this one fills the whole screen in both directions, so the tip
        // layout covers everything behind it.
        closePop();
        View view = LayoutInflater.from(context).inflate(
                R.layout.im_first_advisory, null);
        this.pop = PopuWindowUtil.CreatePop(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        LinearLayout tip_layout = (LinearLayout) view
                .findViewById(R.id.doctor_tip_layout);

        // Tapping the tip area dismisses the popup through closePop, so the caller does not need
        // to close it.
        tip_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closePop();

            }
        });

        TextView know_msg_btn = (TextView) view
                .findViewById(R.id.im_consult_know);
        // The acknowledge button goes only to the caller's listener; tapping it does not dismiss
        // the popup by itself.
        know_msg_btn.setOnClickListener(msgListener);

        // When the Activity is finishing, the popup is skipped, in the same way as the other popup
        // methods.
        if (!isFinishing(context)) {
            this.pop.showAtLocation(this.parent_view, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 显示队列
     */
    protected void showQueue(Context context, int befornum,
            OnClickListener cancelListener, OnClickListener phoneListener,
            OnClickListener evilListener, OnClickListener bgListener) {
        // Replaces the bottom content with the queue layout before initQueue looks up its views
        // inside view_bottom.
        showBottomView(R.layout.im_wait_queue_text_view);
        if (view_bottom != null) {
            initQueue(context, view_bottom, befornum, cancelListener,
                    phoneListener, evilListener, bgListener);
        }
    }

    /**
     * 初始化显示队列
     * 
     * @param context
     * @param parent
     * @param befornum
     *            如果小于0,则隐藏排队描述，否则显示在您之前的等待人数
     * @param cancelListener
     * @param phoneListener
     * @param evilListener
     * @param bgListener
     */
    protected void initQueue(Context context, ViewGroup parent, int befornum,
            OnClickListener cancelListener, OnClickListener phoneListener,
            OnClickListener evilListener, OnClickListener bgListener) {

        TextView tv_com = (TextView) parent
                .findViewById(R.id.im_wait_queue_describe);

        // A negative count hides the queue line. Zero or more is formatted as HTML, so a count of
        // 0 still shows a line, reading that nobody is waiting ahead.
        if (befornum < 0) {
            tv_com.setVisibility(View.GONE);
        } else {
            tv_com.setText(Html.fromHtml(context.getString(
                    R.string.consult_doctor_queue_im_format, befornum)));
        }

        TextView cancel = (TextView) parent.findViewById(R.id.im_cancel);
        TextView to_phone = (TextView) parent.findViewById(R.id.im_to_phone);
        TextView bad_evil = (TextView) parent.findViewById(R.id.im_bad_evil);
        Button look_phone = (Button) parent.findViewById(R.id.im_look_phone);

        // All four actions are handed to the caller; the queue view has no click behaviour of its
        // own.
        cancel.setOnClickListener(cancelListener);
        to_phone.setOnClickListener(phoneListener);
        bad_evil.setOnClickListener(evilListener);
        look_phone.setOnClickListener(bgListener);
    }

    /**
     * 显示治疗进程
     */
    protected void showTreatment(Context context, OnClickListener exitlistener,
            OnClickListener msgListener) {
        // Replaces the bottom content with the treatment layout, then binds its exit and message
        // buttons.
        showBottomView(R.layout.im_treatment_manager);
        if (view_bottom != null) {
            initTreatment(context, view_bottom, exitlistener, msgListener);
        }
    }

    /**
     * 初始化治疗进程
     * 
     * @param context
     * @param parent
     * @param exitlistener
     *            退出
     * @param msgListener
     *            消息
     */
    protected void initTreatment(Context context, ViewGroup parent,
            OnClickListener exitlistener, OnClickListener msgListener) {
        TextView tv_com = (TextView) parent
                .findViewById(R.id.tv_doctors_advise);
        // The advice text is always cleared here; nothing in this class fills it later.
        tv_com.setText("");
        Button exit = (Button) parent.findViewById(R.id.iv_treatment_exit);
        Button treatment = (Button) parent
                .findViewById(R.id.iv_treatment_manager);
        treatment.setOnClickListener(msgListener);
        exit.setOnClickListener(exitlistener);
    }

    /**
     * 显示确认接诊
     */
    protected void showAffirmConsult(final Context context, String couponType,
            int currPrice, int oriPrice, String discountReason,
            OnClickListener cancelListener, OnClickListener affirmListener) {
        // Same popup sequence as showIntegral, except that inflation uses the passed context
        // rather than mContext.
        closePop();
        View view = LayoutInflater.from(context).inflate(
                R.layout.im_affirm_consult, null);
        this.pop = PopuWindowUtil.CreatePop(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initAffirmConsult(context, view, couponType, currPrice, oriPrice,
                discountReason, cancelListener, affirmListener);

        if (!isFinishing(context)) {
            this.pop.showAtLocation(this.parent_view, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 显示确认接诊
     */
    protected void initAffirmConsult(final Context context, View view,
            String couponType, int currPrice, int oriPrice,
            String discountReason, OnClickListener cancelListener,
            OnClickListener affirmListener) {
        // Dismisses whatever window the pop field holds when tapped, as in initIntegralPop.
        View close = view.findViewById(R.id.iv_close_item_header);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });
        TextView real_cost = (TextView) view.findViewById(R.id.tv_realCost);
        TextView tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        TextView content = (TextView) view
                .findViewById(R.id.tv_affirm_consult_content);
        content.setText(discountReason);
        // The strike-through is set up before the branch, so it applies whenever the original
        // price is later shown.
        tv_limit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A coupon shows a fixed title and hides the original price, and the price arguments are
        // not used. Any other type shows the current price as HTML: the gold string for "GOLD",
        // the charge string otherwise.
        if ("COUPON".equals(couponType)) {
            real_cost
                    .setText(R.string.consult_coupon_title_name);
            tv_limit.setVisibility(View.GONE);
        } else {
            real_cost
                    .setText("GOLD".equals(couponType) ? Html.fromHtml(context
                            .getString(R.string.deleted_gold_cost_content,
                                    currPrice)) : Html.fromHtml(context
                            .getString(R.string.deleted_charge_cost_content,
                                    currPrice)));
            // Shown only when the original price exceeds the current one. For example, 50 against
            // 30 shows 50 struck through; otherwise the view keeps its layout default.
            if (oriPrice > currPrice) {
                tv_limit.setVisibility(View.VISIBLE);
                tv_limit.setText("GOLD".equals(couponType) ? context.getString(
                        R.string.gold_deleted_charge_info, oriPrice) : context
                        .getString(R.string.deleted_charge_info, oriPrice));
            }
        }
        Button affirmbtn = (Button) view
                .findViewById(R.id.btn_affirm_receive_patient);
        Button cancelbtn = (Button) view
                .findViewById(R.id.btn_affirm_cancle_receive_patient);
        affirmbtn.setOnClickListener(affirmListener);
        cancelbtn.setOnClickListener(cancelListener);
    }

    /**
     * Bottom-view counterpart of showAffirmConsult: it takes the same arguments but shows them in
     * the delay layout instead of a popup.
     */
    protected void showDelayConsult(final Context context, String couponType,
            int currPrice, int oriPrice, String discountReason,
            OnClickListener cancelListener, OnClickListener affirmListener) {
        showBottomView(R.layout.im_delay_consult);
        if (view_bottom != null) {
            initDelayConsult(view_bottom, context, couponType, currPrice,
                    oriPrice, discountReason, cancelListener, affirmListener);
        }
    }

    /**
     * 显示接诊延时
     */
    protected void initDelayConsult(ViewGroup parent,
            final Context context, String couponType, int currPrice,
            int oriPrice, String discountReason, OnClickListener cancelListener,
            OnClickListener affirmListener) {
        // These two views are found by literal integer ids rather than R fields. The remaining
        // logic repeats initAffirmConsult step for step.
        TextView real_cost = (TextView) parent.findViewById(2131166426);
        TextView tv_limit = (TextView) parent.findViewById(2131166427);
        tv_limit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView content = (TextView) parent.findViewById(R.id.tv_affirm_consult_content);
        content.setText(discountReason);
        // A coupon shows the fixed coupon title and hides the original price, so currPrice and
        // oriPrice are ignored in that case.
        if ("COUPON".equals(couponType)) {
            real_cost.setText(R.string.consult_coupon_title_name);
            tv_limit.setVisibility(View.GONE);
        } else {
            real_cost.setText("GOLD".equals(couponType) ? Html.fromHtml(context
                    .getString(R.string.deleted_gold_cost_content, currPrice))
                    : Html.fromHtml(context.getString(
                            R.string.deleted_charge_cost_content, currPrice)));
            // The original price is shown only when it is above the current price, using the same
            // gold-or-charge choice as the price line.
            if (oriPrice > currPrice) {
                tv_limit.setVisibility(View.VISIBLE);
                tv_limit.setText("GOLD".equals(couponType) ? context.getString(
                        R.string.gold_deleted_charge_info, oriPrice) : context
                        .getString(R.string.deleted_charge_info, oriPrice));
            }
        }

        Button affirmbtn = (Button) parent
                .findViewById(R.id.btn_delay_affirm_receive_patient);
        Button cancelbtn = (Button) parent
                .findViewById(R.id.btn_affirm_cancle_consult);
        // Confirming and cancelling the delay both go to the caller.
        affirmbtn.setOnClickListener(affirmListener);
        cancelbtn.setOnClickListener(cancelListener);

    }

    /**
     * 显示新会话提示
     */
    protected void showNewConsultReady(final Context context,
            String doctor_name, OnClickListener cancelListener,
            OnClickListener affirmListener) {
        // Dismisses any open popup and then builds a new one for the new-session prompt, using the
        // same sequence as the other popups.
        closePop();
        View view = LayoutInflater.from(context).inflate(
                R.layout.im_news_have_studied, null);
        this.pop = PopuWindowUtil.CreatePop(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initNewConsulting(context, view, doctor_name, cancelListener,
                affirmListener);

        if (!isFinishing(context)) {
            this.pop.showAtLocation(this.parent_view, Gravity.TOP, 0, 0);
        }
    }

    protected void initNewConsulting(final Context context, View view,
            String doctor_name, OnClickListener cancelListener,
            OnClickListener affirmListener) {
        View close = view.findViewById(R.id.iv_close_item_header);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });
        TextView content = (TextView) view.findViewById(R.id.tv_show_content);
        // The doctor's name is inserted into the message as a formatting argument; null is passed
        // to the formatter unchanged.
        content.setText(context.getString(
                R.string.consulting_recevier_patient_with_doctor_name,
                doctor_name));
        Button affirmbtn = (Button) view
                .findViewById(R.id.im_continue_this_talk);
        Button cancelbtn = (Button) view.findViewById(R.id.im_this_talk);
        // The continue button gets affirmListener, and the other button gets cancelListener.
        affirmbtn.setOnClickListener(affirmListener);
        cancelbtn.setOnClickListener(cancelListener);
    }

    /**
     * 退出队列
     */
    protected void showExitQueue(Context context,
            OnClickListener leaveListener, OnClickListener continueListener) {
        // Same popup sequence, built for the leave-queue prompt.
        closePop();
        View view = LayoutInflater.from(context).inflate(
                R.layout.im_leave_advisory_queue, null);
        this.pop = PopuWindowUtil.CreatePop(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initExitQueuePop(view, context, leaveListener, continueListener);

        if (!isFinishing(context)) {
            this.pop.showAtLocation(this.parent_view, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 显示退出队列的pop
     * 
     * @param view
     * @param context
     * @param leaveListener
     * @param continueListener
     */
    protected void initExitQueuePop(View view, final Context context,
            OnClickListener leaveListener, OnClickListener continueListener) {
        // Dismisses the window held in the pop field, if it is showing, when the close icon is
        // tapped.
        View close = view.findViewById(R.id.iv_close_item_header);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });

        // The button held in confirm continues the session and receives continueListener, while
        // to_leave receives leaveListener.
        Button confirm = (Button) view.findViewById(R.id.btn_continue_talk);
        Button to_leave = (Button) view.findViewById(R.id.btn_leave_queue);
        confirm.setOnClickListener(continueListener);
        to_leave.setOnClickListener(leaveListener);
    }

    /**
     * 显示进入会话
     * 
     * @param context
     * @param linkVisitListener
     * @param keepLst
     */
    protected void showEnterConsult(Context context,
            OnClickListener linkVisitListener, OnClickListener keepLst) {
        // Replaces the bottom content with the enter-consult layout and binds its two buttons.
        showBottomView(R.layout.im_enter_consult_view);
        if (view_bottom != null) {
            initEnterConsult(view_bottom, context, linkVisitListener, keepLst);
        }
    }

    private void initEnterConsult(ViewGroup parent, Context context,
            OnClickListener linkVisitListener, OnClickListener keepLst) {
        parent.findViewById(R.id.tv_keep_consulting);
        Button link_visit = ((Button) parent.findViewById(R.id.im_link_btn));
        Button keep_visit = ((Button) parent.findViewById(R.id.im_keep_btn));
        // Both buttons are handed to the caller's listeners without any local handling.
        link_visit.setOnClickListener(linkVisitListener);
        keep_visit.setOnClickListener(keepLst);
    }

    /**
     * Dismisses the popup only when one exists and is showing. The field is not cleared, so later
     * isShowing checks still see the old window.
     */
    protected void closePop() {
        if (this.pop != null && this.pop.isShowing()) {
            this.pop.dismiss();
        }
    }
}
