/*
 * Reads a .json file from the app assets and returns its text decoded as UTF-8. It returns null
 * for an empty name, a name not ending in .json, a null AssetManager or an IOException.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

public class AssetUtil {

    public static WeakHashMap<String, String> cache = new WeakHashMap<String, String>();

    public static String readJsonAsset(AssetManager mgr, String name) {
        if (TextUtils.isEmpty(name))
            return null;
        if (!name.trim().endsWith(".json"))
            return null;
        if (mgr == null)
            return null;
        InputStream is = null;
        try {
            is = mgr.open(name);
            // Sizes the buffer from available() and then reads into it with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
