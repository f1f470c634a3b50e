package rn.pajk.com.videomodules.videoupload.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the last upload token, so that the next upload needs no new request. An empty TokenInfo
 * clears it.
 */
public class TokenCacheUtil {
    private static final String PREF_NAME = "video_upload_token";
    private static final String KEY_PUT_DOMAIN = "putDomain";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PLAY_DOMAIN = "playDomain";

    private final SharedPreferences preferences;

    public TokenCacheUtil(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached token, or null when there is none.
     */
    public TokenInfo getToken() {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.putDomain = preferences.getString(KEY_PUT_DOMAIN, null);
        tokenInfo.token = preferences.getString(KEY_TOKEN, null);
        tokenInfo.playDomain = preferences.getString(KEY_PLAY_DOMAIN, null);
        if (TextUtils.isEmpty(tokenInfo.token)) {
            return null;
        }
        return tokenInfo;
    }

    public void saveToken(TokenInfo tokenInfo) {
        preferences.edit()
                .putString(KEY_PUT_DOMAIN, tokenInfo.putDomain)
                .putString(KEY_TOKEN, tokenInfo.token)
                .putString(KEY_PLAY_DOMAIN, tokenInfo.playDomain)
                .apply();
    }
}
