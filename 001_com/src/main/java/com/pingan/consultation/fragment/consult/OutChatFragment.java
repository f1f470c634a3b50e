/*
 * Chat fragment for an external consultation that runs in leave-message mode. initData reads the
 * context from the arguments, copies its doctor info, sets the leave-message status and shows a
 * leave bottom bar. Without a context it shows an error toast instead. createItemView picks custom
 * views for a few sender and message type pairs and falls back to the base views for all others.
 * Received messages are forwarded to the hosting ConsultChatActivity. There is no onPause
 * override, so pausing uses only the base behaviour.
 */
package com.pingan.consultation.fragment.consult;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ExternalConsultingInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.activity.ConsultChatActivity;
import com.pingan.consultation.widget.bottom.LeaveView;
import com.pingan.consultation.widget.msg.OvertimeCompensationMsgView;
import com.pingan.consultation.widget.msg.PutConsultingMsgSendedView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.fentanex.util.MessageUtil;

/**
 * 外部咨询
 */
public class OutChatFragment extends BaseConsultFragment {
    /**
     * Hides the base TAG, so logging here, including in newInstance, uses this class's simple
     * name.
     */
    public static final String TAG = OutChatFragment.class.getSimpleName();
    
    /**
     * Returns null, after logging to file, when the context is null.
     */
    public static OutChatFragment newInstance(ConsultingContext consultingContext) {
        OutChatFragment fragment = null;

        if (consultingContext == null) {
            Log.log2File(TAG, "result is null!");
            return fragment;
        }

        fragment = new OutChatFragment();
        fragment.setArguments(createArguments(consultingContext));

        return fragment;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化数据
        initData();
    }

    @Override
    protected MessageImItemView createItemView(MessageIm message) {
    	if (null == message) {
            return null;
        }
    	
        // Views are chosen by userType first, then msgType. Type 18002 is matched only for
        // userType 0, and types 10052 and 18001 only for userType 1, where the view also gets a
        // click listener for the sender. For example, userType 1 with msgType 18001 becomes a
        // PutConsultingMsgSendedView, while userType 0 with msgType 10052 falls through to the
        // base view.
        if (0 == message.userType) {
            switch (message.msgType) {
                case 18002:
                	return new OvertimeCompensationMsgView(message);
                default:
                    break;
            }
        }else if(1 == message.userType){
        	switch (message.msgType) {
        	case 10052:
        		return	new UserConsultingMsgView(message,getPeerClickListener(message.fromId));
        	case 18001:
        		return new PutConsultingMsgSendedView(message,getPeerClickListener(message.fromId));
        	default:
                break;
        	}
        }

        return super.createItemView(message);
    }

    @Override
    public void initData() {
        // When the argument context is missing, only a toast is shown; doctorInfo, the status and
        // the bottom view are left unchanged.
        if (this.getContextArgument() != null) {
        	this.doctorInfo = this.getContextArgument().doctorInfo;
        	// The status is set to the leave-message code whatever the context holds, and this
        	// happens before the leave bottom view is added.
        	this.updateConsultingStatus(ConsultStatus.STATUS_IN_LEAVE_MSG.code);
            this.showBottomView();
        }else {
			MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
		}
    }

    @Override
    public void handleReceivedMessage2(final MessageIm message) {
        if (null != message) {
            FragmentActivity activity = this.getActivity();
            // A detached fragment gets null from getActivity, and instanceof rejects null, so both
            // a null host and a host of another activity type are logged and the message is
            // dropped.
            if (!(activity instanceof ConsultChatActivity)) {
                Log.log2File(TAG, "handleReceivedMessage2()---> activity is " + activity);
                return;
            }

            final int msgType = message.msgType;
            // The switch has only a default case, so every non-null message is forwarded to the
            // activity.
            switch (msgType) {
                default:
                    ((ConsultChatActivity) activity).onMessageReceived(message);
                    break;
            }
        }
    }

    public ExternalConsultingInfo getExternalConsultingInfo() {
        ConsultingContext consultingContext = this.getContextArgument();
        // Returns null when the fragment has no context argument.
        return consultingContext == null ? null : consultingContext.externalConsultingInfo;
    }

    /**
     * Package-private; returns null when no context argument is present.
     */
    final String getExtendText() {
        ConsultingContext consultingContext = this.getContextArgument();
        return consultingContext == null ? null : consultingContext.extendText;
    }

    // 留言
    public void showBottomView() {
        LeaveView bottomView = LeaveView.getInstance(getActivity());
        if (null != bottomView) {
            // The first label is an empty string and the second is the leave-message text. The
            // listener holds this fragment so the click can act on it.
            bottomView.setCustomClickListener("", getString(R.string.text_out_chat_leave),
                    new LeaveClickListener(this));
            this.addBottomView(bottomView);
        } else {
            // When getInstance returns null, no leave bar is shown and the failure is written to
            // the log file.
            Log.log2File(TAG, "showBottomView()---> bottomView is null!");
        }
    }
}
