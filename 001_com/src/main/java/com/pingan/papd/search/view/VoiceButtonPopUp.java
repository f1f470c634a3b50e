/*
 * A full-width popup strip, 40 dp high, that holds a VoiceButtonView. Tapping it dismisses the
 * popup and then calls the listener. showAbove places it from a keyboard height, and activate and
 * deactivate switch the view between its two styles.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;

@Instrumented
public class VoiceButtonPopUp extends PopupWindow implements View.OnClickListener{

    private VoiceButtonView voiceView;
    OnListenerVoiceButton listener;

    private String labelText = null;
    private String extraText = null;

    public VoiceButtonPopUp(Context context) {
        voiceView = new VoiceButtonView(context);
        voiceView.setOnClickListener(this);
        setContentView(voiceView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtil.dpToPx(context, 40f));
        // Color 0 is fully transparent, so only the button view is visible.
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(0);
        setBackgroundDrawable(dw);
        setTouchable(true);
        setOutsideTouchable(false);
        // Not focusable, so showing it doesn't take input focus away; INPUT_METHOD_NEEDED lets it
        // be placed over the soft keyboard area.
        setFocusable(false);
        setInputMethodMode(INPUT_METHOD_NEEDED);

    }

    /**
     * With NO_GRAVITY the y offset counts from the top of the window: for keyboadHeight 800 and 40
     * dp equal to 120 px, the popup is drawn at y 680.
     */
    public void showAbove(View anchor, int keyboadHeight) {
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, keyboadHeight - DisplayUtil.dpToPx(voiceView.getContext(), 40f));
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, VoiceButtonPopUp.class);
        dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * A null listener is ignored, so once a listener is set this method can't clear it.
     */
    public void setListener(OnListenerVoiceButton listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void activate() {
        if (voiceView != null) {
            voiceView.setActiveStyle();
        }
    }

    public void deactivate() {
        if (voiceView != null) {
            voiceView.resetStyle();
        }
    }

    public interface OnListenerVoiceButton {
        public void onClick();
    }
}
