/*
 * Passes VoiceInputGroup callbacks on to the popup. A non-empty result is stored as the popup's
 * recognizedText and forwarded to its listener. A cancel reports the status "active" instead.
 */
package com.pingan.papd.search.view;

import android.text.TextUtils;

class VoiceInputCompleteListener implements VoiceInputGroup.VoiceInputComplete {
    VoiceInputGroupPopUp popUp;
    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            popUp.recognizedText = result;
            if (popUp.listener != null) {
                popUp.listener.onVoiceResult(popUp.recognizedText);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (popUp.listener != null) {
            popUp.listener.onVoiceStatus("active");
        }
    }
}
