/*
 * Adds the app's identity values (device token, user token, app id, channel and version code) as
 * key=value entries under code 1098 to a speech synthesizer or understander. apply checks the
 * object's runtime type and runs the matching branch. The private getters only read the shared
 * configuration singletons.
 */
package com.ixrovo.speech.AltemexSpeech;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;

public class UserInfo {

    private static String getDeviceToken() {
        return MobileApiConfig.GetInstant().getDeviceToken();
    }

    private static String getUserToken() {
        return MobileApiConfig.GetInstant().getUserToken();
    }

    private static String getAppId() {
        return JkConfigManager.getInstance().getAppId();
    }

    private static String getChannel() {
        return ConfigReader.getChannelId();
    }

    private static int getVersionCode() {
        return NetworkUtil.getVersionCode(BSBaseApplication.getAppContext());
    }

    // return false if everything is null...
    // return true as long as a speechobject (tts or asr) is present...
    public static boolean apply(Object object) {
        // Null or empty device and user tokens are replaced with the text unkown. App id, channel
        // and version code are passed exactly as returned.
        if (object != null) {
            String deviceToken = getDeviceToken();
            if (TextUtils.isEmpty(deviceToken))
                deviceToken = "unkown";

            String userToken = getUserToken();
            if (TextUtils.isEmpty(userToken))
                userToken = "unkown";

            // Both branches add the same five entries in the same order and return true.
            if (object instanceof SpeechSynthesizer) {
                SpeechSynthesizer tts = (SpeechSynthesizer) object;
                tts.a(1098, "pajk_dtk=" + deviceToken);
                tts.a(1098, "pajk_tk=" + userToken);
                tts.a(1098, "pajk_aid=" + getAppId());
                tts.a(1098, "pajk_chl=" + getChannel());
                tts.a(1098, "pajk_vc=" + getVersionCode());
                return true;
            } else if (object instanceof SpeechUnderstander) {
                SpeechUnderstander asr = (SpeechUnderstander) object;
                // The Object cast selects the understander overload that takes an Object value, as
                // AltemexVpr does for the same keys.
                asr.a(1098, (Object) ("pajk_dtk=" + deviceToken));
                asr.a(1098, (Object) ("pajk_tk=" + userToken));
                asr.a(1098, (Object) ("pajk_aid=" + getAppId()));
                asr.a(1098, (Object) ("pajk_chl=" + getChannel()));
                asr.a(1098, (Object) ("pajk_vc=" + getVersionCode()));
                return true;
            } else
                Logger.e("The object is not TTS or ASR.\n");
        } else {
            Logger.e("The object is null!\n");
        }
        // Reached only for null or for an object of another type, after the error has been logged.
        return false;
    }
}
