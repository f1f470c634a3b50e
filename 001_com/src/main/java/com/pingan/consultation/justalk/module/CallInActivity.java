/*
 * Incoming-call screen. onCreate picks a screen delegate from the call type and caller kind, or
 * finishes at once when there is no call or no call info. For video calls on mobile data, it asks
 * before answering. In-hospital audio calls are terminated. onResume registers a call listener
 * that forwards updates to the delegate, and finish removes it. While talking, a tap toggles the
 * call controls, which auto-hide after 3 seconds. ActivityInfo trace calls bracket each lifecycle
 * step.
 */
package com.pingan.consultation.justalk.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.zenrimex.cloud.JCCallItem;
import com.ixrovo.support.util.NetworkUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;

@Instrumented
public class CallInActivity extends Activity {

    final String TAG = getClass().getSimpleName();
    /**
     * Stays null when onCreate finishes early or terminates an in-hospital audio call, so every
     * use is null-checked.
     */
    ICallInDelegate delegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        if (JpCloudManager.get().isInCall()) {
            if (JpCallManager.getInstance().getCallInfo() == null) {
                // The trace is ended here because this path returns before the final
                // endTraceActivity.
                finish();
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }

            if (JpCloudManager.get().isVideoCall()) {
                if (JpCallManager.getInstance().getCallInfo().promoterType == 0) {
                    //院内呼叫
                    delegate = new InnerCallInVideoDelegate(this);
                } else {
                    //来电页面
                    delegate = new SocialCallInVideoDelegate(this);
                }

                // On mobile data, the dialog is deferred to the first pre-draw so it has a window
                // to attach to. Continue answers the call; cancel terminates it and closes the
                // screen. It cannot be dismissed any other way.
                if (NetworkUtil.isMobile(this)) {
                    getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    new AlertDialog.Builder(CallInActivity.this).setTitle(getString(R.string.doc_consultation_warm_prompt))
                                            .setMessage(getString(R.string.doc_consultation_prompt_mobile_network))
                                            .setPositiveButton(getString(R.string.doc_consultation_go_on), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    JpCloudManager.get().answer();

                                                }
                                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            JpCloudManager.get().term();
                                            finish();

                                        }
                                    }).setCancelable(false).show();

                                    // Removing the listener limits the dialog to one showing;
                                    // returning true lets the frame draw.
                                    getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);

                                    return true;
                                }
                            });
                }
            } else {//语音通话
                if (JpCallManager.getInstance().getCallInfo().promoterType == 0) {//院内
                    JpCloudManager.get().term();
                    finish();
                } else {
                    delegate = new SocialCallInAudioDelegate(this);
                }
            }
        } else {
            finish();
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Installs a tap handler on the root view that only acts while the call state is TALKING. A
     * tap with the controls visible hides them and cancels the pending hide; a tap with them
     * hidden shows them and schedules a hide 3000 ms later.
     */
    private void setAutoHide() {
        View root = findViewById(R.id.root);
        if (root == null) {
            return;
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CallInActivity.class);
                if (JpCloudManager.get().getCallState() != ICallInDelegate.TALKING) {
                    return;
                }

                View talkingView = findViewById(R.id.talking);
                if(talkingView == null) {
                    return;
                }

                if (talkingView.getVisibility() == View.VISIBLE) {
                    hide(true);
                    getWindow().getDecorView().removeCallbacks(hideUIRunnabler);
                } else {
                    hide(false);
                    getWindow().getDecorView().postDelayed(hideUIRunnabler, 3 * 1000);
                }

            }
        });

        if (JpCloudManager.get().getCallState() != ICallInDelegate.TALKING) {
            return;
        }

       View talkingView = findViewById(R.id.talking);
        if(talkingView == null) {
            return;
        }

        // If the controls are already visible when talking starts, the timer is restarted. It is
        // removed first so only one hide is pending.
        if (talkingView.getVisibility() == View.VISIBLE) {
            getWindow().getDecorView().removeCallbacks(hideUIRunnabler);
            getWindow().getDecorView().postDelayed(hideUIRunnabler, 3 * 1000);
        }
    }

    Runnable hideUIRunnabler = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the layout has no info view.
            if (findViewById(R.id.info) == null) {
                return;
            }
            hide(true);
        }
    };

    /**
     * true sets the talking view and the three buttons to GONE; false makes them VISIBLE. Missing
     * views are skipped.
     */
    private void hide(boolean hide) {
        hideUI(R.id.talking, hide);
        hideUI(R.id.btn_left, hide);
        hideUI(R.id.btn_right, hide);
        hideUI(R.id.btn_middle, hide);

    }

    private void hideUI(int resId, boolean flag) {
        View view = findViewById(resId);
        if (view == null) {
            return;
        }
        view.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // setAutoHide runs on every resume so the tap handler and timer match the current call
        // state.
        JpCloudManager.get().addListener(jpCallListener);
        setAutoHide();
        if (delegate != null) {
            delegate.update();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // super.finish runs first, so isFinishing is already true when the delegate's destory
        // runs. InnerCallInVideoDelegate.destory then returns without calling finish again.
        super.finish();
        JpCloudManager.get().removeListener(jpCallListener);
        // Drops any pending auto-hide so it cannot run against a finishing activity.
        getWindow().getDecorView().removeCallbacks(hideUIRunnabler);
        if (delegate != null) {
            delegate.destory();
        }

    }


    JpCloudManager.JpCallListener jpCallListener = new JpCloudManager.JpCallListener() {

        // Set when a TALKING update arrives and cleared when the call item is removed.
        boolean isTalking = false;

        @Override
        public void onCallItemAdd() {

        }

        @Override
        public void onCallItemUpdate() {
            // Reaching TALKING starts the auto-hide behaviour before the delegate refreshes its
            // views.
            if (JpCloudManager.get().getCallState() == ICallInDelegate.TALKING) {
                setAutoHide();
                isTalking = true;
            }

            if(delegate != null) {
                delegate.update();
            }

        }

        @Override
        public void onCallItemRemove(JCCallItem callItem) {
            if (delegate != null) {
                delegate.destory();
            }
            isTalking = false;
        }

    };


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
