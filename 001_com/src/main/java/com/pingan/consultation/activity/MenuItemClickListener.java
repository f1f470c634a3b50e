package com.pingan.consultation.activity;

import com.pingan.im.core.ImUIManager;
import com.pingan.im.ui.widget.MenuPopView;

/**
 * The consult chat's menu: cancelling the queue or ending the consultation goes to the chat's
 * consult fragment (it asks before it quits), the doctor's profile opens his page.
 */
class MenuItemClickListener implements MenuPopView.MenuCallback {
    private final NewConsultChatActivity activity;

    MenuItemClickListener(NewConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(int command) {
        if (activity.isFinishing()) {
            return;
        }
        if (command == ImUIManager.CMD_BTN_CONSULT_DOC_DETAIL) {
            com.ixrovo.hm.sdk.android.entity.DoctorInfo doctor = activity.getDoctorInfo();
            activity.showDoctorDetail(doctor == null ? activity.getChatId() : doctor.doctorId,
                    doctor == null ? activity.getChatName() : doctor.name, activity.getServiceType(), activity.pullOfflineMessages());
        } else if ((command == ImUIManager.CMD_BTN_CONSULT_CANCEL || command == ImUIManager.CMD_BTN_CONSULT_FINISH)
                && activity.consultFragment != null) {
            activity.consultFragment.onExitClicked();
        }
    }
}
