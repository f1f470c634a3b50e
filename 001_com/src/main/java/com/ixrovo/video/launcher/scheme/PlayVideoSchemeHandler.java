/*
 * Turns a scheme's JSON parameters into a PlayVideoContent and opens the media play activity.
 * handleScheme goes on only when the handler holds a Context. toPlayVideoActivity reads id, a
 * Base64 hook, seek and bizInfo, and fills missing pieces with empty strings. playVideo wraps the
 * content in MediaPlayEntryParam for VideoActivityEntry, and the outcome is reported as a
 * HandleResult tagged "playVideo".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.MediaPlayEntryParam;
import com.ixrovo.video.launcher.model.PlayVideoContent;

import okio.ByteString;

import org.json.JSONObject;

public class PlayVideoSchemeHandler extends SchemeHandler {

    /**
     * Keys read from the incoming params object; the page source used below comes from the method
     * argument.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_HOOK = "hook";
    private static final String KEY_SEEK = "seek";
    private static final String KEY_BIZINFO = "bizInfo";
    private static final String KEY_PAGE_SOURCE = "pageSource";

    private static final String TAG = "PlayVideoSchemeHandler";

    public PlayVideoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public SchemeHandler.HandleResult handleScheme(JSONObject jsonObject, String pageSource) {
        // Stays false when there is no Context, so the scheme is reported as not consumed.
        boolean retValue = false;

        Context context = getContext();
        if (context != null) {
            retValue = toPlayVideoActivity(context, jsonObject, pageSource);
        }

        return new HandleResult(retValue, "playVideo");
    }

    private boolean toPlayVideoActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // optString yields an empty string rather than null for an absent key, so each of these
        // values is text.
        String id = jsonObject.optString(KEY_ID);
        String hookBase64 = jsonObject.optString(KEY_HOOK);
        String seek = jsonObject.optString(KEY_SEEK);

        String bizInfoString = jsonObject.optString(KEY_BIZINFO);


        String hook;
        String pageSourceLocal;

        final PlayVideoContent videoParam = new PlayVideoContent();
        if (id != null) {
            videoParam.id = id;
            try {
                // decodeBase64 returns null for input that is not valid Base64, and that case or
                // any thrown exception both leave hook as "". An empty hook decodes to an empty
                // ByteString and also gives "".
                ByteString base = ByteString.decodeBase64(hookBase64);
                if (base != null) {
                    hook = base.utf8();
                    videoParam.hook = hook;
                } else {
                    videoParam.hook = "";
                }
            } catch (Exception e) {
                videoParam.hook = "";
            }

            if (seek != null) {
                videoParam.seek = seek;
            } else {
                videoParam.seek = "";
            }

            // bizInfo is passed on as raw text and is not parsed here.
            videoParam.bizInfo = bizInfoString;

            // A null or empty pageSource argument is stored as "" so the content never carries
            // null here.
            if (!TextUtils.isEmpty(pageSource)) {
                pageSourceLocal = pageSource;
                videoParam.pageSource = pageSourceLocal;
            } else {
                videoParam.pageSource = "";
            }
        } else {
            return false;
        }

        // Launches the player and reports the scheme as consumed.
        playVideo(getContext(), videoParam);

        return true;
    }

    private void playVideo(Context context, PlayVideoContent result) {
        // Wraps the content in the MediaPlay entry parameter and routes it through
        // VideoActivityEntry.
        MediaPlayEntryParam param = new MediaPlayEntryParam(result);
        VideoActivityEntry.gotoActivity(VideoActivityType.MediaPlay, context, param);
    }
}
