/*
 * Popup around a VoiceInputGroup that holds the listener and the last recognized text, both filled
 * through VoiceInputCompleteListener. pause cancels a running input and resume re-enables the
 * voice button, both by delegating to the group. They do nothing while no group is set, and
 * onClick dismisses the popup.
 */
package com.pingan.papd.search.view;

import android.view.View;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class VoiceInputGroupPopUp extends PopupWindow implements View.OnClickListener {

    private VoiceInputGroup voiceInputGroup;
    /**
     * Receives the recognized text and, on a close-button cancel, the "active" status.
     */
    OnListenerVoiceButton listener;
    String recognizedText;

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, VoiceInputGroup.class);
        super.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void cancelVoiceInput() {
        if (voiceInputGroup != null) {
            voiceInputGroup.cancelVoiceInput();
        }
    }

    /** The page goes to the background: a running voice input is cancelled. */
    public void pause() {
        cancelVoiceInput();
    }

    /** The page is back: the voice button takes touches again. */
    public void resume() {
        enableVoiceTouch();
    }

    public void enableVoiceTouch() {
        if (voiceInputGroup != null) {
            voiceInputGroup.enableVoiceTouch();
        }
    }

    public interface OnListenerVoiceButton {

        void onVoiceStatus(String status);

        void onVoiceResult(String result);

    }
}
