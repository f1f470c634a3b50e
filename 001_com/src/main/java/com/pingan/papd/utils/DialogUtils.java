package com.pingan.papd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.sns.ShareUtils;

import java.util.HashMap;

/** Dialogs of the papd screens. */
public class DialogUtils {

    /**
     * Opens the share panel for a page: title, summary and link, from the named source. The image
     * is the page's picture url where given; the bitmap is the fallback art the caller passes.
     * The last three (the caller's listeners) are optional.
     */
    public static void showShareDialog(Context context, String title, String summary, String pageUrl,
                                       String imageUrl, String localImageUrl, String source, Bitmap bitmap,
                                       Object shareListener, Object cancelListener, HashMap<String, String> eventParams) {
        ShareItem item = new ShareItem();
        item.title = title;
        item.content = summary;
        item.pageUrl = pageUrl;
        item.imageUrl = imageUrl;
        item.localImageUrl = localImageUrl;
        ShareContent content = new ShareContent();
        content.content = item;
        content.source = TextUtils.isEmpty(source) ? null : source;
        content.eventParams = eventParams;
        content.action = 1;
        ShareUtils.showShareDialog(context, content);
    }
}
