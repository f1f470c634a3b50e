/*
 * Reports which of two card views was tapped, and closes when a touch lifts above its content.
 * onClick maps sms_card_1 to index 0 and sms_card_2 to index 1, then dismisses on any click.
 * onTouch dismisses when an ACTION_UP lands above the top of sms_pop_layout. Neither method sets
 * the content view or registers itself, so both must be done before use.
 */
package com.pingan.papd.ui.activities.login.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;

@Instrumented
public class SmsPopupWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    private static String TAG = "SmsPopupWindow";
    
    private OnSimCardSelectedListener listener;
    private View popupView;

    public void setOnSimCardSelectedListener(OnSimCardSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSimCardSelectedListener {
        void onSimCardSelected(int simCardIndex);    // 0: 第一张卡, 1: 第二张卡
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, SmsPopupWindow.class);
        int id = view.getId();
        PajkLogger.debug("Popup: " + id);

        if (id == R.id.sms_card_1) {
            if (listener != null) {
                listener.onSimCardSelected(0);
            }
        } else if (id == R.id.sms_card_2) {
            if (listener != null) {
                listener.onSimCardSelected(1);
            }
        }

        // Any click dismisses, including views other than the two cards.
        dismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The content view is read on every touch, so one must already be set.
        popupView = getContentView();
        int bottom_top = popupView.findViewById(R.id.sms_pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: if the layout's top is 600 px, lifting at y=400 dismisses and lifting at
            // y=700 keeps the popup open.
            if (y < bottom_top) {
                dismiss();
            }
        }
        // Returning true consumes every touch, not only the dismissing ones.
        return true;
    }

}
