/*
 * Maps the numeric "type" in a message's JSON text to a localized label: 1 gives the video summary
 * string and 2 the audio one; any other type, unparsable text or other exception returns null.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONObject;

public class ConnectVideoAudioSummary implements ISummary<NotifyMessageContext> {

    @Override
    public String summary(NotifyMessageContext data) {
        try {
            JSONObject jsonObject = new JSONObject(data.getImMessage().msgText);
            // Read as a double, so 1.0 also matches 1; a missing or non-numeric type throws and
            // falls to the null return.
            Double type = jsonObject.getDouble("type");
            if (type == 1) {
                return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_video);
            } else if (type == 2) {
                return ResourceManager.getStringWithDefaultVal(R.string.ci_sdk_summary_audio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
