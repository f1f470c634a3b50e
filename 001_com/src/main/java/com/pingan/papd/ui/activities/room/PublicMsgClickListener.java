package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.ui.views.room.BaseMessageView;
import com.pingan.papd.ui.views.room.PublicMsgView;

/** A failed public message: "resend" sends it again, "delete" takes it out of the list. */
final class PublicMsgClickListener implements PublicMsgView.IResendLisenter {
    final ConsultingRoomActivity activity;

    PublicMsgClickListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseMessageView view) {
        if (activity.publicAdapter != null) {
            activity.publicAdapter.remove(view);
        }
    }

    @Override
    public void onConfirm(BaseMessageView view) {
        MessageDd messageDd = view.getMessageDd();
        if (messageDd == null || activity.imUIManager == null) {
            return;
        }
        messageDd.status = 2;
        activity.imUIManager.sendMessageDd(messageDd);
        activity.publicAdapter.notifyDataSetChanged();
    }
}
