/*
 * Specializes the base consult fragment for the outer consultation flow. The factory returns null
 * for a null result. Three message types map to custom views, received chat messages go only to a
 * NewConsultChatActivity host, and service messages are ignored once the activity is invalid. On
 * finish it marks the status finished and shows a leave-message view. On start it resolves the
 * doctor id and shows the chat bottom view. The more button toggles a grid panel built from three
 * fixed labels.
 */
package com.pingan.consultation.fragment.consult;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.NewConsultChatActivity;
import com.pingan.consultation.adapter.ItemGridAdapter;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.bottom.LeaveView;
import com.pingan.consultation.widget.msg.OvertimeCompensationMsgView;
import com.pingan.consultation.widget.msg.PutConsultingMsgSendedView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.views.AutoGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExternalConsultFragment extends NewBaseConsultFragment {

    /**
     * Tag used for file logging in this class.
     */
    public static final String TAG4 = ExternalConsultFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshConsultingPage();
    }

    public static ExternalConsultFragment newInstance(ConsultingContextModel result) {
        // A null result gives a null fragment, so callers must check the return value before
        // adding it.
        if (result == null) {
            Log.log2File(TAG4, "result is null!");
            return null;
        }

        ExternalConsultFragment fragment = new ExternalConsultFragment();
        Bundle bundle = createArguments(result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MessageImItemView createItemView(MessageIm msg) {
        if (msg == null) {
            return null;
        }
        // With userType 0, msgType 18002 gives the compensation view. With userType 1, 18001 and
        // 10052 give the consulting views, and every other pair falls through to super.
        if (msg.userType == 0) {
            switch (msg.msgType) {
                case 18002:
                    return new OvertimeCompensationMsgView(msg);

            }
        }
        if (1 == msg.userType) {
            switch (msg.msgType) {
                case 18001:
                    return new PutConsultingMsgSendedView(msg, getPeerClickListener(msg.fromId));

                case 10052:
                    return new UserConsultingMsgView(msg, getPeerClickListener(msg.fromId));

            }
        }
        return super.createItemView(msg);
    }

    @Override
    public void handleReceivedMessage2(MessageIm msg) {
        if (msg == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        // Received messages are only forwarded to NewConsultChatActivity. Any other host logs and
        // drops them.
        if (!(activity instanceof NewConsultChatActivity)) {
            Log.log2File(TAG4, "handleReceivedMessage()---> activity is " + activity);
            return;
        }

        ((NewConsultChatActivity) activity).onChatMessageArrived(msg);
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        // Returning here skips all base handling while the activity is invalid.
        if (!isActivityValid()) {
            return;
        }

        super.handleServiceMessage(msg);
    }

    @Override
    protected void onConsultingFinished(final ConsultingContextModel result, ISingleBtnClickListener clickListener) {
        // The status is marked finished before the bottom view is built.
        updateConsultingStatus(ConsultStatus.STATUS_IN_FINISH.value);

        // No link text is given, so only the button label is set.
        String linkText = null;
        String btnText = getString(R.string.text_out_chat_leave);

        LeaveView leaveView = LeaveView.getInstance(getActivity());
        if (leaveView != null) {
            // The default listener always opens the leave screen as OUTER_LEAVE, whatever service
            // type the result holds.
            ISingleBtnClickListener btnClickListener = clickListener != null ? clickListener : new ISingleBtnClickListener() {
                @Override
                public void doPositiveClick() {
                    toLeaveMsgActivity(result, ConsultType.OUTER_LEAVE);
                }
            };

            leaveView.setCustomClickListener(linkText, btnText, btnClickListener);
            addBottomView(leaveView);
        }

        super.onConsultingFinished(result, clickListener);
    }

    @Override
    protected void onConsultingStarted(ConsultingInfo info) {
        // Same fallback as the common fragment: a non-positive doctorId uses the target doctor. No
        // timer update or chat reset happens here.
        doctorId = info.doctorId > 0 ? info.doctorId : getTargetDoctorId();
        addBottomView(getBottomView());
    }

    @Override
    protected void onMoreClick(boolean isChecked) {
        // There is no keyboard check here, so every click toggles the panel directly.
        setItemsLocked(isChecked);
    }

    protected void setItemsLocked(boolean isLock) {
        if (isLock) {
            // Three fixed labels, copied into a mutable list before being handed to the grid.
            String[] strings = {"\u7535\u8bdd\u95ee\u8bca", "\u6302\u53f7\u670d\u52a1", "\u56fe\u6587\u54a8\u8be2"};
            List<String> stringList = new ArrayList<>();
            stringList.addAll(Arrays.asList(strings));
            setMoreView(createItemViews(stringList));
        } else {
            clearBottomView();
        }
    }

    private View createItemViews(List<String> resList) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // If gv_widget is missing, the inflated layout is still returned, with no adapter
        // attached.
        View gridView = View.inflate(activity, R.layout.widget_view_grid, null);
        AutoGridView gvWidget = (AutoGridView) gridView.findViewById(R.id.gv_widget);
        ItemGridAdapter adapter = new ItemGridAdapter(activity);
        if (gvWidget != null) {
            gvWidget.setAdapter(adapter);
            // The labels are added to the adapter's data list after it is attached to the grid.
            adapter.getData().addAll(resList);
        }
        return gridView;
    }

}
