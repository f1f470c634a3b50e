package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Pop over the video call for the user's own hang-up (the call menu holds one; it is shown by
 * none of the app's callers).
 */
public class CloseVideoBySelfPop extends PopupWindow {

    public CloseVideoBySelfPop(Context context) {
        super(context);
    }
}
