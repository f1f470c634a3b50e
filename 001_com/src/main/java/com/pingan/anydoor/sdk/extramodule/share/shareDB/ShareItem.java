package com.pingan.anydoor.sdk.extramodule.share.shareDB;

import android.graphics.drawable.Drawable;

/**
 * An entry of the plugin page's share/operation menu: its text and icon, and for a share target
 * of the host app the id the host shares with.
 */
public class ShareItem {
    public String des;
    public Drawable drawable;
    public String shareId;

    public ShareItem(String des, Drawable drawable) {
        this.des = des;
        this.drawable = drawable;
    }

    public ShareItem(String des, Drawable drawable, String shareId) {
        this(des, drawable);
        this.shareId = shareId;
    }
}
