package com.pingan.anydoor.module.msgcenter;

import com.pingan.anydoor.common.eventbus.BusEvent;

import de.greenrobot.event.EventBus;

/**
 * Message-centre hooks of the message-centre page: when the page is left, what it showed counts
 * as read, and the message state shown on the bar is brought up to date.
 */
public class MsgCenterHelper {

    /** The page is being left: its messages have been read. */
    public static void handlePagePause() {
        EventBus.getDefault().post(new BusEvent(BusEvent.EVENT_MSG_CENTER_IS_READED, null));
    }

    /** After the read mark: the centre message state is shown anew. */
    public static void completePagePause() {
        EventBus.getDefault().post(new BusEvent(BusEvent.SHOW_CENTER_MSG, null));
    }
}
