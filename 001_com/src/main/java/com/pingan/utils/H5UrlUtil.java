/*
 * Builds an Intent that carries a link inside a SchemeItem. The link is either a URL given
 * directly or a URL looked up in the environment configuration.
 */
package com.pingan.utils;

import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.pajkenvirenment.EnvWrapper;

public class H5UrlUtil {

    public enum H5UrlKeyType {
       URL,KEY
    }

    public static Intent buildLinkIntent(H5UrlKeyType type, String content) {

        Intent intent = new Intent();
        intent.setAction(SchemeItem.ACITVITY_ACTION);
        String goToUrl = content;
        switch (type){
            // KEY treats content as a configuration key and links to whatever EnvWrapper returns
            // for it; URL uses content unchanged.
            case KEY: goToUrl = EnvWrapper.getConfigContent(content);
                      break;
            case URL:
            default:
                      break;
        }
        SchemeItem item = new SchemeItem(goToUrl, "LINK_URL");
        intent.putExtra(SchemeItem.EXTRA, item);
        return intent;
    }

}
