package com.pingan.papd.tfs;

import android.text.TextUtils;

public class BigImageViewUtils {
    public static boolean isTfsUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tfs://");
    }

    // 去掉tfs://前缀后 根据图片key 生成大图地址
    public static String toImagePath(String key) {
        if (isTfsUrl(key)) {
            key = key.substring(6);
        }

        // For "abc.gif" the cut gives "abc", so the suffix is dropped. A ".gif" at index 0 leaves
        // gif at 0, so the key is cut to 18 characters instead.
        int gif = key.lastIndexOf(".gif");
        if (gif > 0) {
            String path = key.substring(0, gif);
            return TFSToPathManager.getInstance().getLargeImagePath(path);
        }

        // 非gif的key最多取前18位
        String path = key.length() > 18 ? key.substring(0, 18) : key;
        return TFSToPathManager.getInstance().getLargeImagePath(path);
    }
}
