package com.pingan.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents the chat's message cards open.
 */
public class IntentFactory {

    /**
     * Opens the url (a web page or an app scheme) in whatever handles it.
     */
    public static Intent createIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
