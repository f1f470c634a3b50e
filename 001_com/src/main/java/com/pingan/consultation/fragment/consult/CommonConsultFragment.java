/*
 * Specializes the base consult fragment for one consultation flow, driving the chat screen's
 * bottom area from consultation events. On activity creation it refreshes the page. It maps two
 * user-side message types to custom item views. When the consultation finishes it shows either a
 * leave-message view or a begin-consult view, chosen by service type. Queue info shows a queue
 * view, and a start event updates the timer, resolves the doctor id and shows the chat bottom
 * view. A keyboard listener registered in initView keeps keyBoardShow current, and onMoreClick
 * reads it to decide between hiding the keyboard and toggling the more panel.
 */
package com.pingan.consultation.fragment.consult;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.NewConsultChatActivity;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.widget.DoctorServiceView;
import com.pingan.consultation.widget.IMoreWidgetClickListener;
import com.pingan.consultation.widget.bottom.BeginConsultView;
import com.pingan.consultation.widget.bottom.ILinkClickListener;
import com.pingan.consultation.widget.bottom.IQueueViewCallback;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.bottom.LeaveView;
import com.pingan.consultation.widget.bottom.QueueView;
import com.pingan.consultation.widget.msg.PutConsultingMsgSendedView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.papd.ui.views.KeyBoardLayout;

import org.fentanex.util.AndroidUtil;

public class CommonConsultFragment extends NewBaseConsultFragment {
    /**
     * Created lazily on the first unfold in getMoreView, then reused on later unfolds, so its
     * prescription data and click listener are set up once.
     */
    DoctorServiceView doctorServiceView;

    //if keyBoard show
    boolean keyBoardShow;

    /**
     * Unlike the external fragment's factory, this passes a null result straight to
     * createArguments.
     */
    public static CommonConsultFragment newInstance(ConsultingContextModel result) {
        CommonConsultFragment fragment = new CommonConsultFragment();
        Bundle bundle = createArguments(result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the base class has finished its own activity-created setup first.
        refreshConsultingPage();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The layout must hold a KeyBoardLayout with id kbl_root, because this listener is the
        // only thing that updates keyBoardShow.
        KeyBoardLayout mKbl_root = (KeyBoardLayout) view.findViewById(R.id.kbl_root);
        mKbl_root.setOnkbdStateListener(keyboardChangeListener);
    }

    /**
     * keyboard state monitor
     */
    KeyBoardLayout.onKybdsChangeListener keyboardChangeListener = new KeyBoardLayout.onKybdsChangeListener() {
        @Override
        public void onKeyBoardStateChange(int state) {
            // Any state other than these two leaves keyBoardShow unchanged.
            switch (state) {
                case KEYBOARD_STATE_SHOW:
                    keyBoardShow = true;
                    // When the keyboard opens, bindScrollListener asks a NewConsultChatActivity
                    // host to show its hangup hint.
                    bindScrollListener();
                    break;
                case KEYBOARD_STATE_HIDE:
                    keyBoardShow = false;
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The service timer and queue polling stop each time the fragment leaves the foreground.
        stopTimer();
        stopQueuePolling();
    }

    @Override
    protected MessageImItemView createItemView(MessageIm msg) {
        if (msg == null) {
            return null;
        }

        // The userType 0 switch has no cases, so every userType 0 message falls through to the
        // base view. For userType 1, msgType 10020 gives the sent-consulting view and 10051 the
        // user-consulting view, while for example 10030 falls through to super.
        if (msg.userType == 0) {
            switch (msg.msgType) {

            }
        } else if (1 == msg.userType) {
            switch (msg.msgType) {
                case 10020:
                    return new PutConsultingMsgSendedView(msg, getPeerClickListener(msg.fromId));
                case 10051:
                    return new UserConsultingMsgView(msg, getPeerClickListener(msg.fromId));
            }
        }

        return super.createItemView(msg);
    }

    @Override
    protected void onConsultingFinished(final ConsultingContextModel result, final ISingleBtnClickListener clickListener) {
        Log.d(TAG, "showGuideView");

        // A null result counts as service type 0, so the leave branch is taken only if that
        // matches INNER_LEAVE.
        int serviceType = result == null ? 0 : result.getServiceType();

        if (serviceType == ConsultType.INNER_LEAVE) {
            LeaveView leaveView = LeaveView.getInstance(getActivity());
            if (leaveView != null) {
                String linkText = getResources().getString(R.string.leave_line_msg);
                String btnText = getResources().getString(R.string.leave_start);

                // A listener supplied by the caller wins; otherwise the button opens the
                // leave-message screen with this service type.
                final int finalServiceType = serviceType;
                ISingleBtnClickListener btnClickListener = clickListener != null ? clickListener : new ISingleBtnClickListener() {
                    @Override
                    public void doPositiveClick() {
                        toLeaveMsgActivity(result, finalServiceType);
                    }
                };

                leaveView.setCustomMoreClickListener(linkText, btnText, btnClickListener, new ILinkClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                addBottomView(leaveView);
            }
        } else {
            // If no view instance is returned, nothing is added, but super is still called below.
            BeginConsultView beginConsultView = BeginConsultView.getmInstance(getActivity());
            if (beginConsultView != null) {
                final int finalServiceType1 = serviceType;
                ISingleBtnClickListener btnClickListener = clickListener != null ? clickListener : new ISingleBtnClickListener() {
                    @Override
                    public void doPositiveClick() {
                        startSkipActivity(finalServiceType1, result);
                    }
                };

                beginConsultView.setOnBeginWithMoreClickListener(serviceType, getServiceTime(), result == null ? null : result.getCheckUserBlanceResult(),
                        btnClickListener,
                        new ILinkClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                addBottomView(beginConsultView);
            }
        }

        // Super runs last, after this class has placed its own bottom view.
        super.onConsultingFinished(result, clickListener);
    }

    @Override
    public void onQueueInfo(ConsultingInfo info) {
        if (info != null) {
            // A missing queueInfo is shown as index 0.
            showInnerQueue(info.queueInfo == null ? 0 : info.queueInfo.index,
                    info.hasSubmittedPhoneNo, info.serviceOrderItemId);
        }
    }

    private void showInnerQueue(final int queueIndex, boolean hasSubmittedPhoneNo, final long serviceOrderItemId) {
        Log.d(TAG, "showInnerQueue");
        QueueView queueView = QueueView.getInstance(getActivity());
        if (queueView != null) {
            queueView.setQueueIndexInfo(queueIndex, hasSubmittedPhoneNo, new IQueueViewCallback() {
                @Override
                public void onLeaveMsgClick() {
                }
            });
            addBottomView(queueView);
        } else {
            // Written to the log file, so a missing queue view can be traced after the fact.
            Log.log2File(TAG, "showQueue()---> resolveView is null!");
        }
    }

    @Override
    protected void onConsultingStarted(ConsultingInfo info) {
        Log.d(TAG, "showChatBottomView");
        // Both long values are narrowed with intValue, so a time outside int range would wrap.
        updateTimer(new Long(info.serviceCurrentTime).intValue(), new Long(info.serviceTotalTime).intValue());

        // A doctorId of 0 or less falls back to the target doctor. For example, 0 resolves to
        // getTargetDoctorId().
        doctorId = info.doctorId > 0 ? info.doctorId : getTargetDoctorId();

        //show bottomView
        addBottomView(getBottomView());

        // The chat activity is told to reset only after the chat bottom view is in place.
        notifyChatActivityReset();
    }

    @Override
    protected void onMoreClick(boolean isChecked) {
        Log.d(TAG, "onMoreClick()--->getBottomMoreHeight --- " + getBottomMoreHeight2());
        // If the panel is opened while the keyboard is up, this click only hides the keyboard and
        // does not open the panel.
        if (isChecked && keyBoardShow) {
            Log.d(TAG, "isChecked && isKeyBoardShow");
            AndroidUtil.hideIME(getActivity(), true);
        } else {
            setItemsLocked(isChecked);
        }
    }

    /**
     * set more view display
     *
     * @param isLock is show view
     */
    protected void setItemsLocked(boolean isLock) {
        // Every toggle records an unfold or fold event before the view changes.
        EventTracker.onEvent(getActivity(), "pajk_consult_im_plus", isLock ? "unfold" : "fold");
        if (isLock) {
            setMoreView(getMoreView());
        } else {
            clearBottomView();
        }
    }

    /**
     * get more MessageIm view to click more
     *
     * @return more MessageIm view
     */
    private View getMoreView() {
        Activity activity = getActivity();
        // Returns null once the activity is gone or finishing, and setMoreView then receives null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        if (doctorServiceView == null) {
            doctorServiceView = new DoctorServiceView(getActivity());
            doctorServiceView.setPrescriptionData();
            doctorServiceView.setOnItemClickListener(new IMoreWidgetClickListener() {
                @Override
                public void onItemClick(int type, String text) {
                    // Type 2, type 1 and every other type each record a different click event.
                    if (type == 2) {
                        EventTracker.onEvent(getActivity(), "pajk_consult_im_plus", "click_recipe_new");
                    } else if (type == 1) {
                        EventTracker.onEvent(getActivity(), "pajk_consult_im_plus", "click_appoint_re");
                    } else {
                        EventTracker.onEvent(getActivity(), "pajk_consult_im_plus", "click_circle");
                    }
                }
            });
        }

        Log.d(TAG, "getBottomMoreHeight --- " + getBottomMoreHeight2());
        return doctorServiceView;
    }

    void bindScrollListener() {
        // Does nothing when the host is any other activity.
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).onVideoHangupHint();
        }
    }

}
