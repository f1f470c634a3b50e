/*
 * Builds the click handlers for the IM screen's pop-up dialogs and passes them, with mContext, to
 * the ImPopUtil methods that show those dialogs. Each handler does one of three things: logs
 * events to both AnalyticsAgent and TCAgent, opens another activity, or forwards the click to a
 * listener interface supplied by the caller. mContext must be an Activity, because finish,
 * runOnUiThread and startActivityForResult cast it. Cancel buttons share CancelListener, which
 * calls closePop. The queue dialog's topic button loads a cached ConsultRecord through DataCache
 * and switches to the UI thread before opening RelevantInfoActivity.
 */
package com.pingan.papd.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.analytics.AnalyticsAgent;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.papd.anim.AnimationUtil;
import com.pingan.papd.cache.CacheCallback;
import com.pingan.papd.cache.DataCache;
import com.pingan.papd.ui.activities.ConsultRecord;
import com.pingan.papd.ui.activities.LeaveMessageActivity;
import com.pingan.papd.ui.activities.main.HomeManager;
import com.pingan.papd.ui.activities.QuestionActivity;
import com.pingan.papd.ui.activities.RelevantInfoActivity;
import com.pingan.papd.ui.activities.mine.HealthWalletActivity;
import com.pingan.papd.ui.activities.mine.MyScoresActivity;
import com.pingan.papd.utils.IntentExtraKeys;
import com.tendcloud.tenddata.sdk.TCAgent;

import org.fentanex.util.MessageUtil;

/**
 * 
 * IM Activity中弹出界面
 */
public class ImPopClickUtil extends ImPopUtil {

    public ImPopClickUtil(Context context, ViewGroup popRoot, View parent) {
        super(context, popRoot, parent);
    }

    /**
     * Passes null as popRoot to the superclass constructor.
     */
    public ImPopClickUtil(Context context, View parent) {
        super(context, null, parent);
    }

    /**
     * Throws ClassCastException unless mContext is an Activity; startMainActivity calls this after
     * launching the home intent.
     */
    private void finish() {
        ((Activity) mContext).finish();
    }

    @Override
    public void showBottomView(View parent) {
        super.showBottomView(parent);
    }

    @Override
    public void removeBottomView() {
        super.removeBottomView();
    }

    /**
     * Called by the integral callback in showIntegral and by every CancelListener.
     */
    @Override
    public void closePop() {
        super.closePop();

    }

    /**
     * 显示权益积分提示框
     * 
     * @param result
     */
    public void showIntegral(final CheckResult result) {
        // Without a CheckResult no dialog is shown.
        if (null == result) {
            return;
        }

        // 点击赚取积分按钮的回调函数
        final View.OnClickListener integralCallback = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the wallet or scores screen first, then closes the pop-up.
                getScore(v, result.consumerType);
                closePop();
            }
        };

        // 点击取消按钮的回调函数
        final View.OnClickListener cancelClick = new CancelListener(this, AgentType.SHOW_INTEGRAL_CANCEL);

        // The cancel button is the one CancelListener tagged SHOW_INTEGRAL_CANCEL, the only tag
        // that logs IM_MoreScore_Reject before closing.
        super.showIntegral(mContext, result.costCredit, result.restCredit, result.consumerType, integralCallback,
            cancelClick);
    }

    /**
     * 点击赚积分按钮
     * 
     * @param v
     * @param consumerType
     */
    public void getScore(View v, String consumerType) {
        // startAnimation returns at once, so the activity launch below does not wait for the
        // animation.
        v.startAnimation(AnimationUtil.createAnimation());
        Intent intent = new Intent();
        // Exactly "GOLD" selects HealthWalletActivity with IM_NoScore_Pay; any other value,
        // including null, selects MyScoresActivity with IM_NoScore_Make.
        if ("GOLD".equals(consumerType)) {
            AnalyticsAgent.onEvent(mContext, "IM_NoScore_Pay");
            TCAgent.onEvent(mContext, "IM_NoScore_Pay");
            intent.setClass(mContext, HealthWalletActivity.class);
        } else {
            AnalyticsAgent.onEvent(mContext, "IM_NoScore_Make");
            TCAgent.onEvent(mContext, "IM_NoScore_Make");
            intent.setClass(mContext, MyScoresActivity.class);
        }
        // Does not close the pop-up itself; when called from showIntegral, closePop runs after
        // this returns.
        mContext.startActivity(intent);
    }

    /**
     * 显示评分框
     * 
     * @param evaluaterSubmit
     */
    public void showEvaluater(final IEvaluaterListener evaluaterSubmit) {
        super.showEvaluater(mContext, evaluaterSubmit);
    }

    /**
     * 显示结束访谈框
     * 
     * @param listenser
     */
    public void showResolve(final IResolveListenser listenser) {
        // 已解决
        View.OnClickListener resolve = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listenser.doResolve();
            }
        };

        // 继续提问
        View.OnClickListener continueAsk = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listenser.doContinue();
            }
        };
        // Both handlers only forward to the listener; neither calls closePop here.
        super.showResolve(mContext, resolve, continueAsk);
    }

    /**
     * 弹出Leave已提交框
     */
    public void showLeaveAlready() {
        View.OnClickListener leaveOk = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns to the home intent at position 0 and finishes the current activity.
                startMainActivity(mContext);
            }
        };

        super.showLeaveAlready(mContext, leaveOk);
    }

    protected void startMainActivity(Context context) {
        startMainActivity(context, 0);
    }

    protected void startMainActivity(Context context, int position) {
        // EXTRA_POSITION carries the position: 0 from showLeaveAlready and the hall button, 2 from
        // the square button.
        Intent intent = HomeManager.getLastOpenIntent(context);
        intent.putExtra(IntentExtraKeys.EXTRA_POSITION, position);
        mContext.startActivity(intent);
        // Finishing after startActivity takes the IM activity off the back stack, so Back does not
        // return to it.
        finish();
    }

    /**
     * 显示无坐席在线，按钮为获取会诊
     */
    public void showleaveobtainline() {
        View.OnClickListener leaveOk = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startLeaveMessageActivity();
            }
        };

        super.showleaveobtainline(mContext, leaveOk);
    }

    /**
     * 跳转到留言界面
     */
    final void startLeaveMessageActivity() {
        // Request code 1011 identifies this launch when its result reaches the host Activity's
        // onActivityResult.
        Intent it = new Intent();
        it.setClass(mContext, LeaveMessageActivity.class);
        ((Activity) mContext).startActivityForResult(it, 1011);
    }

    /**
     * 显示开始咨询框
     * 
     * @param checkResult
     * @param hint
     * @param listener
     */
    public void showBeginConsult(final CheckResult checkResult, final String hint, final View.OnClickListener listener) {
        // With no CheckResult, the shorter superclass overload is called with action -1 and no
        // cost details.
        if (null == checkResult) {
            super.showBeginConsult(mContext, -1, listener);
            return;
        }

        // Action 2 is used whenever a CheckResult exists; it is passed with the result's cost,
        // market, consumer type, price type and the hint.
        int action = 2;
        super.showBeginConsult(mContext, action, checkResult.costCredit, checkResult.creditMarket,
            checkResult.consumerType, checkResult.priceType, hint, listener);
    }

    /**
     * 显示首次咨询标题框
     * 
     * @param listener
     */
    public void showFirstAdvisory(final View.OnClickListener listener) {
        super.showFirstAdvisory(mContext, listener);
    }

    /**
     * 显示排队
     * 
     * @param index
     * @param from
     * @param listener
     */
    public void showQueue(final int index, final String from, final View.OnClickListener listener) {
        // 点击查看专题信息按钮
        View.OnClickListener seeTopic = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks for which isFastDoubleClick returns true are dropped with no event and no
                // cache load.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    AnalyticsAgent.onEvent(mContext, "IM_Go_AboutQuestion");
                    TCAgent.onEvent(mContext, "IM_Go_AboutQuestion");
                    // A from value of "EXPERT" sends type 3 to RelevantInfoActivity; any other
                    // value, including empty or null, sends 2.
                    if (!TextUtils.isEmpty(from) && "EXPERT".equals(from)) {
                        getIssure(3);
                    } else {
                        getIssure(2);
                    }
                }
            }
        };

        // 点击跳转到医生广场按钮
        View.OnClickListener gotoSquare = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    AnalyticsAgent.onEvent(mContext, "IM_Go_Square");
                    TCAgent.onEvent(mContext, "IM_Go_Square");
                    // Passes position 2 to the home intent.
                    startMainActivity(mContext, 2);
                }
            }
        };

        // 点击返回问题大厅按钮
        View.OnClickListener gotoHall = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    AnalyticsAgent.onEvent(mContext, "IM_Go_Hall");
                    TCAgent.onEvent(mContext, "IM_Go_Hall");
                    startMainActivity(mContext);
                }
            }
        };

        // 点击退出问题按钮
        View.OnClickListener exitQuestion = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Has no double-click guard; logs IM_Cancel_Ask, then opens the exit-queue
                // confirmation, which runs the caller's listener if confirmed.
                AnalyticsAgent.onEvent(mContext, "IM_Cancel_Ask");
                TCAgent.onEvent(mContext, "IM_Cancel_Ask");
                showExitQueue(listener);
            }
        };

        // The arguments go in the order seeTopic, gotoHall, gotoSquare, exitQuestion, which is not
        // the order the handlers are built in.
        super.showQueue(mContext, index, seeTopic, gotoHall, gotoSquare, exitQuestion);
    }

    /**
     * 读取问题缓存并跳转到相关信息界面
     * 
     * @param type
     *            传给相关信息界面的类型
     */
    public void getIssure(final int type) {
        // Each call replaces jsonCache with a new DataCache, so the field holds only the latest
        // one.
        jsonCache = new DataCache<ConsultRecord>(mContext);
        jsonCache.setCallback(new CacheCallback<ConsultRecord>() {

            @Override
            public void onSave(String data) {
            }

            @Override
            public void onParse(String global, final ConsultRecord record) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != record) {
                            // The record's description becomes the EXTRA_INFO string.
                            String from = record.description;
                            startRelevantInfoActivity(type, from);
                        } else {
                            MessageUtil.showShortToast(mContext, "本地缓存数据异常");
                        }
                    }
                });
            }
        });
        // Reads the entry stored under QuestionActivity's simple class name and parses it as a
        // ConsultRecord.
        jsonCache.load(QuestionActivity.class.getSimpleName(), ConsultRecord.class);
    }

    /**
     * Null until getIssure first runs.
     */
    private DataCache<ConsultRecord> jsonCache;

    /**
     * type goes into EXTRA_TYPE and from into EXTRA_INFO, unchanged.
     */
    public void startRelevantInfoActivity(int type, String from) {
        Intent intent = new Intent(mContext, RelevantInfoActivity.class);
        intent.putExtra(RelevantInfoActivity.EXTRA_TYPE, type);
        intent.putExtra(RelevantInfoActivity.EXTRA_INFO, from);
        mContext.startActivity(intent);
    }

    /**
     * 显示治疗View
     */
    public void showTreatment() {
        // Both listener arguments are null.
        super.showTreatment(mContext, null, null);
    }

    /**
     * 确认咨询页面
     * 
     * @param checkResult
     * @param errorToast
     * @param listener
     */
    public void showAffirmConsult(final CheckResult checkResult, final String errorToast,
            final View.OnClickListener listener) {
        // A null CheckResult shows nothing; unlike showBeginConsult, there is no fallback dialog.
        if (null == checkResult) {
            return;
        }

        // This cancel only closes the pop-up, because CancelListener logs only for
        // SHOW_INTEGRAL_CANCEL.
        super.showAffirmConsult(mContext, checkResult.consumerType, checkResult.costCredit, checkResult.creditMarket,
            errorToast, listener, new CancelListener(this, AgentType.SHOW_AFFIRM_CANCEL));
    }

    /**
     * 坐席超时确认顺延
     * 
     * @param checkResult
     * @param errorToast
     * @param listener
     */
    public void showDelayConsult(final CheckResult checkResult, final String errorToast, final IRenewListener listener) {
        if (null == checkResult) {
            return;
        }

        // Confirm calls doRenew and the other button calls doReject; neither closes the pop-up
        // here or checks for double clicks.
        super.showDelayConsult(mContext, checkResult.consumerType, checkResult.costCredit, checkResult.creditMarket,
            errorToast, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.doRenew();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.doReject();
                }
            });
    }

    /**
     * 显示开启新的会话
     * 
     * @param errorToast
     * @param listener
     */
    public void showNewConsultReady(final String errorToast, final View.OnClickListener listener) {
        // The cancel tagged SHOW_NEW_CONSULT_CANCEL only closes the pop-up.
        super.showNewConsultReady(mContext, errorToast, listener, new CancelListener(this,
            AgentType.SHOW_NEW_CONSULT_CANCEL));
    }

    /**
     * 退出排队框
     */
    public void showExitQueue(final View.OnClickListener listener) {
        // Reached from the queue dialog's exit button; confirm runs the caller's listener, and
        // cancel closes without logging.
        super.showExitQueue(mContext, listener, new CancelListener(this, AgentType.SHOW_EXIT_QUEUE_CANCEL));
    }

    /**
     * 弹出进入会话提醒框
     * 
     * @param listenser
     */
    public void showEnterConsult(final IEnterConsultListenser listenser) {
        // Enter and quit forward to doEnter and doQuit, with no double-click guard.
        View.OnClickListener enter = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listenser.doEnter();
            }
        };

        View.OnClickListener quit = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listenser.doQuit();
            }
        };

        super.showEnterConsult(mContext, enter, quit);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 弹出框有关的回调函数
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    enum AgentType {
        /**
         * Tags which dialog a CancelListener serves; only this first value has a case in onClick's
         * switch.
         */
        SHOW_INTEGRAL_CANCEL, // 取消获取权益积分的回调
        SHOW_AFFIRM_CANCEL, // 取消付费确认的回调
        SHOW_NEW_CONSULT_CANCEL, // 取消重新咨询的回调
        SHOW_EXIT_QUEUE_CANCEL, // 取消退出排队的回调
    }

    /**
     * Shared cancel handler; holds its owning ImPopClickUtil so it can reach mContext and
     * closePop.
     */
    public static class CancelListener implements View.OnClickListener {

        private final ImPopClickUtil owner;

        /**
         * Set once in the constructor and not reassigned.
         */
        private AgentType agent;

        public CancelListener(ImPopClickUtil owner, AgentType agent) {
            this.owner = owner;
            this.agent = agent;
        }

        @Override
        public void onClick(View v) {
            // A fast repeated tap neither logs nor closes a second time.
            if (!ButtonClickUtils.isFastDoubleClick()) {
                // Values without a case skip straight to closePop; a null agent would throw
                // NullPointerException here.
                switch (agent) {
                case SHOW_INTEGRAL_CANCEL:
                    AnalyticsAgent.onEvent(owner.mContext, "IM_MoreScore_Reject");
                    TCAgent.onEvent(owner.mContext, "IM_MoreScore_Reject");
                    break;
                }

                owner.closePop();
            }
        }
    }

    /**
     * 对应Evaluate Dlg的回调接口
     */
    public interface IEvaluaterListener {

        /**
         * 提交评分信息
         * 
         * @param result
         * @param remarks
         */
        public void doSubmit(int result, String remarks);
    }

    /**
     * 对应ResolveDlg回调接口
     */
    public interface IResolveListenser {

        /**
         * 咨询已解决
         */
        public void doResolve();

        /**
         * 继续发起会话
         */
        public void doContinue();
    }
    
    /**
     * 顺延回调接口
     */
    public interface IRenewListener {
        /**
         * doRenew runs from the delay dialog's confirm button and doReject from its other button.
         */
        public void doRenew();
        public void doReject();
    }

    /**
     * 进入咨询确认回调接口
     */
    public interface IEnterConsultListenser {

        /**
         * 进入会诊
         */
        public void doEnter();

        /**
         * 离开会诊
         */
        public void doQuit();
    }
}
